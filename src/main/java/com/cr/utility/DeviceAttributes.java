/*
 * Copies the default display's pixel size and density from an activity into static fields, which
 * other code can read once an instance exists.
 */
package com.cr.utility;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

public class DeviceAttributes {

	public static int DEVICE_HEIGHT;
	public static int DEVICE_WIDTH;
	/**
	 * -1 shows that no instance has been constructed yet.
	 */
	public static float DEVICE_DENSITY = -1;

	public DeviceAttributes(Activity act) {
		super();
		Display display = act.getWindowManager().getDefaultDisplay();
		DEVICE_DENSITY = act.getApplicationContext().getResources().getDisplayMetrics().density;
		// The flag stays false until an AndroidOS is constructed, so without that earlier call the
		// older getWidth/getHeight branch runs.
		if (AndroidOS.isHigherThanGINGERBREAD) {
			Point size = new Point();
			display.getSize(size);
			DEVICE_WIDTH = size.x;
			DEVICE_HEIGHT = size.y;
		} else {
			DisplayMetrics dimension = new DisplayMetrics();
			display.getMetrics(dimension);
			DEVICE_HEIGHT = display.getHeight();
			DEVICE_WIDTH = display.getWidth();
		}
		Log.d("DeviceAttributes", "Device: Height - "+DEVICE_HEIGHT+", Width - "+DEVICE_WIDTH+", Density - "+DEVICE_DENSITY);
	}
}
