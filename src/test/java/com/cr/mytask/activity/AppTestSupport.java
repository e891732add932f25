package com.cr.mytask.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cr.controler.DBHelper;
import com.cr.controler.NoteMstCtrl;
import com.cr.entity.NoteMst;
import com.cr.widget.CrToast;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Test helpers: a fresh database for each test, and the app started as a user starts it.
 */
public class AppTestSupport {

	/**
	 * DBHelper is a singleton and Robolectric keeps static fields between tests, while each test
	 * gets a fresh app folder.
	 */
	public static void resetDatabase() throws Exception {
		Field field = DBHelper.class.getDeclaredField("dbHelp");
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * Runs the splash (which copies the database), saves the given notes, then starts the
	 * NoteActivity that the splash asked for after its 3000 ms.
	 */
	public static ActivityController<NoteActivity> startApp(NoteMst... notes) throws Exception {
		resetDatabase();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (NoteMst note : notes) {
			new NoteMstCtrl(splash).createNote(note);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		return Robolectric.buildActivity(NoteActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
	}

	/**
	 * The latest toast is a CrToast showing this icon beside this message.
	 */
	public static void assertCrToast(String icon, String message) {
		Toast toast = ShadowToast.getLatestToast();
		assertTrue(toast instanceof CrToast);
		LinearLayout view = (LinearLayout) toast.getView();
		assertEquals(icon, ((TextView) view.getChildAt(0)).getText().toString());
		assertEquals(message, ((TextView) view.getChildAt(1)).getText().toString());
	}
}
