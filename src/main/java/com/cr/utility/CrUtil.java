package com.cr.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.cr.widget.CrToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers used across the app: fonts, null checks, toasts, the reminder date pattern and
 * the ad banner's network check.
 */
public class CrUtil {

	private static final String TAG = "CrUtil";

	public static Typeface getFontAwsome(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
	}

	public static Typeface getFontForumRegular(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/Forum-Regular.ttf");
	}

	public static boolean isNull(Object object) {
		return object == null;
	}

	/**
	 * True for null and for text made only of spaces.
	 */
	public static boolean isNullString(String string) {
		return string == null || string.trim().isEmpty();
	}

	public static void showErrorMessage(Context context, String message) {
		new CrToast(context, message, CrToast.ERROR_MESSAGE).show();
	}

	public static void showInfoMessage(Context context, String message) {
		new CrToast(context, message, CrToast.INFO_MESSAGE).show();
	}

	/**
	 * Reads the reminder label's pattern, "dd-MM-yyyy HH:mm:ss". Returns null when the text does
	 * not parse.
	 */
	public static Date parseStringToDate(String date) {
		try {
			return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(date);
		} catch (ParseException e) {
			Log.e(TAG, "Error parsing date: " + date);
			return null;
		}
	}

	/**
	 * An ad can load only with a connected or connecting network.
	 */
	public static boolean isAdVisible(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
}
