/*
 * Checks NoteMstCtrl against a database freshly copied by starting the app. The tests cover how
 * edit and delete report affected rows as strings, and how getLatestNotification picks a note by
 * reminder flag and exact time.
 */
package com.cr.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cr.entity.NoteMst;
import com.cr.mytask.activity.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteMstCtrlTest {

	/**
	 * Fixed reminder time; adding 60 * 1000 gives the following minute, which must not match.
	 */
	private static final long MINUTE = 1893456000000L;

	private NoteMstCtrl noteMstCtrl;

	@Before
	public void startApp() throws Exception {
		AppTestSupport.startApp();
		noteMstCtrl = new NoteMstCtrl(RuntimeEnvironment.getApplication());
	}

	@Test
	public void editAndDeleteReturnTheirRowCounts() {
		// A null id lets createNote assign one, and the note object is then reused for edit and
		// delete.
		NoteMst note = new NoteMst(null, "Milk", 0, "N");
		noteMstCtrl.createNote(note);
		note.setNoteDesc("Oat milk");
		assertEquals("1", noteMstCtrl.editNote(note));
		assertEquals("Oat milk", noteMstCtrl.getNoteDtlLst().get(0).getNoteDesc());
		assertEquals("1", noteMstCtrl.deleteNote(note));
		// A second delete finds no row and reports "0" rather than failing.
		assertEquals("0", noteMstCtrl.deleteNote(note));
		// With no notes left, the list comes back null, not empty.
		assertNull(noteMstCtrl.getNoteDtlLst());
	}

	@Test
	public void latestNotificationMatchesOnlyAReminderOfThatMinute() {
		// Same time but flag "N": a note without a reminder must not be returned.
		noteMstCtrl.createNote(new NoteMst(null, "No reminder", MINUTE, "N"));
		assertNull(noteMstCtrl.getLatestNotification(MINUTE));
		noteMstCtrl.createNote(new NoteMst(null, "Reminder", MINUTE, "Y"));
		NoteMst found = noteMstCtrl.getLatestNotification(MINUTE);
		assertEquals("Reminder", found.getNoteDesc());
		assertEquals(MINUTE, found.getNoteDate());
		assertNull(noteMstCtrl.getLatestNotification(MINUTE + 60 * 1000));
	}
}
