/*
 * Decides on construction whether the platform's API level is above GINGERBREAD_MR1 and publishes
 * the answer in a static flag.
 */
package com.cr.utility;

import android.os.Build;
import android.util.Log;

public class AndroidOS {
	
	/**
	 * Stays false until an AndroidOS instance has been constructed.
	 */
	public static boolean isHigherThanGINGERBREAD;

	public AndroidOS() {
		Log.d("AndroidOS Build", "current Bulid - "+Build.VERSION.SDK_INT +", GINGERBREAD_MR1 - "+Build.VERSION_CODES.GINGERBREAD_MR1);
		isHigherThanGINGERBREAD = Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1;
		Log.e("AndroidOS Build", "isHigherThanGINGERBREAD - "+isHigherThanGINGERBREAD);
	}

}
