package com.cr.mytask.activity;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
