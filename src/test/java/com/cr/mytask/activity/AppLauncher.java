package com.cr.mytask.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command, not a test (surefire's default run leaves it out):
 * mvn -B test -Dtest=AppLauncher. Runs the launcher activity, lets the splash's 3000 ms pass,
 * starts the activity it asked for and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Activity next = Robolectric.buildActivity(NoteActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		System.out.println("splash finished: " + splash.isFinishing());
		print(next);
	}

	private static void print(Activity activity) {
		System.out.println("On screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
