/*
 * Checks the splash activity's start-up work and its hand-off to the note list. The first test
 * checks the full-screen flag, the static device and OS values, the copied database, a repeating
 * alarm that starts the notification service, and the switch to NoteActivity exactly 3000 ms after
 * creation. The second checks that starting again keeps notes already saved.
 */
package com.cr.mytask.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;

import com.cr.controler.DBHelper;
import com.cr.controler.NoteMstCtrl;
import com.cr.entity.NoteMst;
import com.cr.service.AlarmNotificationService;
import com.cr.utility.AndroidOS;
import com.cr.utility.DeviceAttributes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void splashInitialisesAppAndOpensNotesAfter3000ms() throws Exception {
		AppTestSupport.resetDatabase();
		// Both statics are cleared first so the later assertions prove that the splash itself set
		// them.
		AndroidOS.isHigherThanGINGERBREAD = false;
		DeviceAttributes.DEVICE_WIDTH = 0;
		long created = SystemClock.uptimeMillis();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue((splash.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(AndroidOS.isHigherThanGINGERBREAD);
		assertTrue(DeviceAttributes.DEVICE_WIDTH > 0);
		// the bundled database was copied to the helper's file: its NMST counter is there
		assertEquals("0", ((Object[]) DBHelper.getInstance(splash).getAdDocType("NMST"))[5]);

		AlarmManager alarmManager = (AlarmManager) splash.getSystemService(AlarmManager.class);
		ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		// A repeating alarm every 30 seconds; its PendingIntent targets AlarmNotificationService.
		assertEquals(30 * 1000, alarm.interval);
		Intent serviceIntent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmNotificationService.class.getName(), serviceIntent.getComponent().getClassName());

		// Idling is measured from the uptime read before setup, so any clock advance during setup
		// counts toward the 3000 ms; this stops 1 ms short, and nothing may have started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(splash).getNextStartedActivity());
		// One more millisecond reaches 3000 ms: NoteActivity is requested and the splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(NoteActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void secondStartKeepsSavedNotes() throws Exception {
		AppTestSupport.startApp(new NoteMst(null, "Keep me", 0, "N"));
		// Only the singleton is cleared and the app folder stays, so the splash's database copy
		// must leave an existing file, and the note in it, alone.
		AppTestSupport.resetDatabase();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Keep me", new NoteMstCtrl(again).getNoteDtlLst().get(0).getNoteDesc());
	}
}
