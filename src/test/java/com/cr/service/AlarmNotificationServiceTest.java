/*
 * Runs AlarmNotificationService after saving a reminder and checks notification id 100. A reminder
 * set for the current minute must be posted with title "Note" and the note text, and tapping it
 * must open NoteActivity with that note in its dialog. A reminder one minute later must post
 * nothing.
 */
package com.cr.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.cr.entity.NoteMst;
import com.cr.mytask.activity.AppTestSupport;
import com.cr.mytask.activity.NoteActivity;
import com.cr.mytask.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationServiceTest {

	/** The start of the current minute, waiting out a minute's last seconds so it holds. */
	private static long thisMinute() throws InterruptedException {
		// Waits out seconds 58 and 59 in 200 ms steps so the minute cannot roll over before the
		// service runs; at 10:14:58 it sleeps until about 10:15:00.
		while (Calendar.getInstance().get(Calendar.SECOND) > 57) {
			Thread.sleep(200);
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	private static NotificationManager notificationManager() {
		return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
	}

	@Test
	public void reminderOfThisMinuteNotifiesAndItsTapOpensTheNote() throws Exception {
		AppTestSupport.startApp(new NoteMst(null, "Call Ann", thisMinute(), "Y"));
		// startCommand runs the service once with flags 0 and start id 1.
		Robolectric.buildService(AlarmNotificationService.class).create().startCommand(0, 1);

		Notification notification = shadowOf(notificationManager()).getNotification(100);
		assertEquals("Note", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Call Ann", notification.extras.getString(Notification.EXTRA_TEXT));

		Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
		// The last saved intent of the content PendingIntent is the one that opens the note
		// screen.
		Intent tap = intents[intents.length - 1];
		assertEquals(NoteActivity.class.getName(), tap.getComponent().getClassName());
		// Launching NoteActivity with that intent must open the note dialog at once, filled with
		// the reminder's text.
		Robolectric.buildActivity(NoteActivity.class, tap).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Call Ann", ((TextView) dialog.findViewById(R.id.note_dia_et_note)).getText().toString());
	}

	@Test
	public void noReminderThisMinuteNoNotification() throws Exception {
		// One minute past the current one: the service matches only the current minute, so it
		// posts nothing.
		AppTestSupport.startApp(new NoteMst(null, "Later", thisMinute() + 60 * 1000, "Y"));
		Robolectric.buildService(AlarmNotificationService.class).create().startCommand(0, 1);
		assertNull(shadowOf(notificationManager()).getNotification(100));
	}
}
