/*
 * Drives NoteActivity the way a user would: the list or its empty text, the add and edit dialog,
 * reminders through DateAndTimePicker, long-press delete, share, speech input, the ad banner and
 * the toasts. Each test starts the app through AppTestSupport.startApp, which resets the database,
 * saves any given notes and opens NoteActivity. Views are found by resource id, and results are
 * checked through the saved notes, the started intents and the latest CrToast. The note list's
 * order is not fixed, so the tests look items up by their text rather than by position.
 */
package com.cr.mytask.activity;

import static com.cr.mytask.activity.AppTestSupport.assertCrToast;
import static com.cr.mytask.activity.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.cr.controler.DBHelper;
import com.cr.controler.NoteMstCtrl;
import com.cr.entity.NoteMst;
import com.cr.utility.CrUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

	/**
	 * Glyphs that CrToast shows for errors and for info; assertCrToast compares them with the
	 * toast's first TextView.
	 */
	private static final String ERROR_ICON = "\uf057";
	private static final String INFO_ICON = "\uf05a";
	/**
	 * GregorianCalendar months are 0-based, so 0 is January; the time is in the default time zone.
	 */
	private static final long JAN_15_2030_0930 = new GregorianCalendar(2030, 0, 15, 9, 30).getTimeInMillis();

	private NoteActivity activity;

	/**
	 * startApp resets the database, so calling this a second time in one test gives a fresh app.
	 */
	private void start(NoteMst... notes) throws Exception {
		activity = startApp(notes).get();
	}

	private List<NoteMst> savedNotes() {
		List<NoteMst> notes = new NoteMstCtrl(activity).getNoteDtlLst();
		// getNoteDtlLst returns null when there are no notes, so it is turned into an empty list
		// here.
		return notes == null ? new ArrayList<NoteMst>() : notes;
	}

	private Dialog clickAdd() {
		activity.findViewById(R.id.note_btn_add).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static TextView text(Dialog dialog, int id) {
		return (TextView) dialog.findViewById(id);
	}

	/**
	 * The picker's buttons have no ids, so the first view whose text matches is clicked. The main
	 * looper is drained before the click so the dialog's views are in place, and after it so work
	 * posted by the click has run.
	 */
	private static void clickOnText(Dialog dialog, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> views = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.note_gv);
	}

	@Test
	public void listShowsNotesWithBellGlyphsOrTheNoDataText() throws Exception {
		start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data_note).getVisibility());
		assertEquals(View.GONE, grid().getVisibility());

		// Restarts with one reminder note and one without, replacing the empty app above.
		start(new NoteMst(null, "Milk", JAN_15_2030_0930, "Y"), new NoteMst(null, "Bread", 0, "N"));
		assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data_note).getVisibility());
		assertEquals(2, grid().getCount());
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			// A null convertView makes the adapter build a fresh cell for each position.
			View cell = grid().getAdapter().getView(i, null, grid());
			cells.add(((TextView) cell.findViewById(R.id.note_adp_tv_desc)).getText() + " "
					+ ((TextView) cell.findViewById(R.id.note_adp_tv_reminder)).getText());
		}
		// containsAll, because the grid order is not fixed: a reminder note shows the bell glyph
		// and a plain note shows the struck-out bell.
		assertTrue(cells.containsAll(Arrays.asList(
				"Milk " + activity.getString(R.string.icon_bell),
				"Bread " + activity.getString(R.string.icon_bell_slash))));
	}

	@Test
	public void addSavesANewNoteWithTheNextId() throws Exception {
		start();
		// Two rounds: each time the dialog must open with empty text and close after a successful
		// save.
		for (String note : new String[] {"Buy milk", "Pay rent"}) {
			Dialog dialog = clickAdd();
			assertTrue(dialog.isShowing());
			assertEquals("", text(dialog, R.id.note_dia_et_note).getText().toString());
			text(dialog, R.id.note_dia_et_note).setText(note);
			dialog.findViewById(R.id.note_dia_btn_save).performClick();
			assertCrToast(INFO_ICON, "Note saved successfully.");
			assertFalse(dialog.isShowing());
		}
		assertEquals(2, grid().getCount());
		// Element 5 of the NMST doc type row is the id counter; two saves move it from 0 to 2.
		assertEquals("2", ((Object[]) DBHelper.getInstance(activity).getAdDocType("NMST"))[5]);
		for (NoteMst note : savedNotes()) {
			assertEquals("N", note.getNoteReminder());
			// Ids end with the counter value, so the first note ends in 1 and the second in 2.
			assertTrue(note.getNoteIdPK().endsWith(note.getNoteDesc().equals("Buy milk") ? "1" : "2"));
		}
	}

	@Test
	public void blankNoteIsRejectedAndTheDialogStays() throws Exception {
		start();
		Dialog dialog = clickAdd();
		// Text made only of spaces is rejected like empty text, and the dialog stays open.
		text(dialog, R.id.note_dia_et_note).setText("   ");
		dialog.findViewById(R.id.note_dia_btn_save).performClick();
		assertCrToast(ERROR_ICON, "Please enter some text in note.");
		assertTrue(dialog.isShowing());
		assertTrue(savedNotes().isEmpty());
	}

	@Test
	public void pickedReminderIsShownAndSavedToTheMinute() throws Exception {
		start();
		Dialog dialog = clickAdd();
		text(dialog, R.id.note_dia_et_note).setText("Call Ann");
		dialog.findViewById(R.id.note_dia_btn_set_reminder).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The picker's content is one vertical layout: child 0 is the DatePicker and child 1 the
		// TimePicker, as DateAndTimePicker adds them.
		ViewGroup pickers = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		((DatePicker) pickers.getChildAt(0)).updateDate(2030, 0, 15);
		((TimePicker) pickers.getChildAt(1)).setCurrentHour(9);
		((TimePicker) pickers.getChildAt(1)).setCurrentMinute(30);
		clickOnText(picker, "Set");

		assertFalse(picker.isShowing());
		// The label uses the pattern dd-MM-yyyy HH:mm:ss, with seconds always 00 from the picker.
		assertEquals("15-01-2030 09:30:00", text(dialog, R.id.note_dia_tv_note_reminder).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.note_dia_ll_note_reminder).getVisibility());
		dialog.findViewById(R.id.note_dia_btn_save).performClick();
		NoteMst saved = savedNotes().get(0);
		assertEquals("Y", saved.getNoteReminder());
		// Seconds and milliseconds are zeroed by the picker, so the stored time equals the 09:30
		// constant exactly.
		assertEquals(JAN_15_2030_0930, saved.getNoteDate());
	}

	@Test
	public void reminderCancelledOrRemovedIsSavedAsNone() throws Exception {
		start(new NoteMst(null, "Call Ann", JAN_15_2030_0930, "Y"));
		Dialog dialog = clickAdd();
		ToggleButton toggle = (ToggleButton) dialog.findViewById(R.id.note_dia_btn_set_reminder);
		// Checking the toggle opens the picker; cancelling it must uncheck the toggle again.
		toggle.performClick();
		clickOnText(ShadowDialog.getLatestDialog(), "Cancel");
		assertFalse(toggle.isChecked());
		dialog.cancel();

		// Position 0 is the only note. The assertions keep using the toggle and dialog from the
		// add button, so they rely on the tap reopening that same dialog, now filled with the
		// note.
		grid().performItemClick(null, 0, 0);
		assertTrue(toggle.isChecked());
		// Switching off an existing reminder clears the label and hides its row; the save then
		// stores "N" and time 0.
		toggle.performClick();
		assertEquals("", text(dialog, R.id.note_dia_tv_note_reminder).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.note_dia_ll_note_reminder).getVisibility());
		dialog.findViewById(R.id.note_dia_btn_save).performClick();
		NoteMst saved = savedNotes().get(0);
		assertEquals("N", saved.getNoteReminder());
		assertEquals(0, saved.getNoteDate());

		// toggle on with no reminder set: switching it off asks for a reminder first
		grid().performItemClick(null, 0, 0);
		// setChecked marks the toggle on without opening the picker, so the click that follows
		// switches it off while no reminder label is set.
		toggle.setChecked(true);
		toggle.performClick();
		assertCrToast(ERROR_ICON, "Please set reminder first");
	}

	@Test
	public void tappedNoteOpensInTheDialogAndSaveUpdatesIt() throws Exception {
		// Opening and saving an existing note must update its row: same id, one note, new text and
		// an unchanged reminder time.
		start(new NoteMst(null, "Call Ann", JAN_15_2030_0930, "Y"));
		String id = savedNotes().get(0).getNoteIdPK();
		grid().performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Call Ann", text(dialog, R.id.note_dia_et_note).getText().toString());
		assertEquals("15-01-2030 09:30:00", text(dialog, R.id.note_dia_tv_note_reminder).getText().toString());
		assertTrue(((ToggleButton) dialog.findViewById(R.id.note_dia_btn_set_reminder)).isChecked());

		text(dialog, R.id.note_dia_et_note).setText("Call Ann at 10");
		dialog.findViewById(R.id.note_dia_btn_save).performClick();
		List<NoteMst> notes = savedNotes();
		assertEquals(1, notes.size());
		assertEquals(id, notes.get(0).getNoteIdPK());
		assertEquals("Call Ann at 10", notes.get(0).getNoteDesc());
		assertEquals(JAN_15_2030_0930, notes.get(0).getNoteDate());
	}

	@Test
	public void longPressDeleteRemovesTheNote() throws Exception {
		start(new NoteMst(null, "Old", 0, "N"), new NoteMst(null, "Keep", 0, "N"));
		// The grid order is not fixed, so the index of "Old" is found from the item's text; with
		// two notes, child views line up with positions.
		int old = grid().getItemAtPosition(0).toString().contains("Old") ? 0 : 1;
		grid().getChildAt(old).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete", menu.getListView().getAdapter().getItem(0).toString());
		// Picking "Delete", the first and only item checked, removes the note from the database
		// and the grid.
		shadowOf(menu).clickOnItem(0);

		assertCrToast(INFO_ICON, "Note Deleted successfully.");
		assertEquals(1, grid().getCount());
		assertEquals("Keep", savedNotes().get(0).getNoteDesc());
		assertEquals(1, savedNotes().size());
	}

	@Test
	public void shareSendsTheNoteTextWithTheAppNameAsSubject() throws Exception {
		start();
		Dialog dialog = clickAdd();
		// With empty text, share shows an error and starts nothing.
		dialog.findViewById(R.id.note_dia_btn_share).performClick();
		assertCrToast(ERROR_ICON, "Please enter some text for sharing.");
		assertNull(shadowOf(activity).getNextStartedActivity());

		text(dialog, R.id.note_dia_et_note).setText("Buy milk");
		dialog.findViewById(R.id.note_dia_btn_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The send intent is wrapped in a chooser; it carries the note text and has the app name
		// as subject.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Buy milk", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("My Task", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void speechNeedsANetworkAndARecognizer() throws Exception {
		start();
		Dialog dialog = clickAdd();
		// The default test device has a network but nothing that handles the speech intent, so the
		// device message appears.
		dialog.findViewById(R.id.note_dia_btn_speech).performClick();
		assertCrToast(ERROR_ICON, "Device not supported");

		shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		dialog.findViewById(R.id.note_dia_btn_speech).performClick();
		assertCrToast(ERROR_ICON, "Plese Connect to Internet");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void speechResultFillsAppendsOrErasesTheNote() throws Exception {
		start();
		Intent recognize = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new android.content.pm.ActivityInfo();
		recognizer.activityInfo.packageName = "speech";
		recognizer.activityInfo.name = "Recognizer";
		// Registering a handler for the speech intent gets past the recognizer check.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(recognize, recognizer);
		Dialog dialog = clickAdd();

		// Each pair is what was heard and the note text expected afterwards: the first result
		// fills the empty note, the second is appended after a space, and "please erase note"
		// clears it.
		for (String[] said : new String[][] {{"buy milk", "buy milk"}, {"and eggs", "buy milk and eggs"},
				{"please erase note", ""}}) {
			dialog.findViewById(R.id.note_dia_btn_speech).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());
			Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
					new ArrayList<String>(Arrays.asList(said[0])));
			// Delivers the recognizer's result to the activity as if the started activity had
			// returned.
			shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
			assertEquals(said[1], text(dialog, R.id.note_dia_et_note).getText().toString());
		}
	}

	@Test
	public void adBannerShowsOnlyWithANetwork() throws Exception {
		ActivityController<NoteActivity> controller = startApp();
		activity = controller.get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

		shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		// Pause and resume make the activity check the network again, and without one the banner
		// is hidden.
		controller.pause().resume();
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void toastsShowTheIconOfTheirType() throws Exception {
		start();
		// Both helpers build a CrToast and differ only in the icon they show.
		CrUtil.showErrorMessage(activity, "Bad");
		assertCrToast(ERROR_ICON, "Bad");
		CrUtil.showInfoMessage(activity, "Good");
		assertCrToast(INFO_ICON, "Good");
	}
}
