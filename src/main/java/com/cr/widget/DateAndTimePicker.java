/*
 * Shows a date-and-time dialog built entirely in code and reports the choice through a listener.
 * The dialog stacks a DatePicker and a 24-hour TimePicker above a row of two equal-width buttons.
 * Set reads both pickers into one Calendar at second zero, derives numbers and names from it,
 * calls onSet and then dismisses. Cancel calls dialog.cancel(), so the Cancel button and backing
 * out both reach onCancel through the single cancel listener. Each showDialog call builds a fresh
 * dialog and fresh pickers.
 */
package com.cr.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dialog with a date picker, a time picker and Set and Cancel buttons. Set hands the chosen
 * minute to the listener; Cancel, by the button or by backing out, calls onCancel.
 */
public class DateAndTimePicker {

	/**
	 * onSet runs before the dialog is dismissed, so the listener gets a dialog that is still
	 * showing.
	 */
	public interface ICustomDateTimeListener {
		void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
				String monthFullName, String monthShortName, int monthNumber, int date,
				String weekDayFullName, String weekDayShortName, int hour24, int hour12,
				int min, int sec, String AM_PM);

		/**
		 * Called only from the dialog's cancel listener; dismissing after Set does not fire it.
		 */
		void onCancel();
	}

	private final Activity activity;
	private final ICustomDateTimeListener listener;

	public DateAndTimePicker(Activity activity, ICustomDateTimeListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * Builds the views in code and opens the dialog on the current date and time.
	 */
	public void showDialog() {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final DatePicker datePicker = new DatePicker(activity);
		final TimePicker timePicker = new TimePicker(activity);
		// In 24-hour view the picker still reports hours 0 to 23 from getCurrentHour.
		timePicker.setIs24HourView(true);

		Button setButton = new Button(activity);
		setButton.setText("Set");
		Button cancelButton = new Button(activity);
		cancelButton.setText("Cancel");
		LinearLayout buttons = new LinearLayout(activity);
		// Width 0 with weight 1 on both buttons splits the row evenly; -2 is WRAP_CONTENT for the
		// height.
		buttons.addView(setButton, new LinearLayout.LayoutParams(0, -2, 1));
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, -2, 1));

		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(datePicker);
		linearLayout.addView(timePicker);
		linearLayout.addView(buttons);
		dialog.setContentView(linearLayout);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				listener.onCancel();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel(), not dismiss(), so the cancel listener fires and the button takes the
				// same path as the back key.
				dialog.cancel();
			}
		});
		setButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				// DatePicker months are 0-based like Calendar's, so they pass straight through;
				// seconds are fixed at 0 and the next line zeroes the milliseconds, so picking
				// 9:30 gives exactly 09:30:00.000.
				calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
						timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
				calendar.set(Calendar.MILLISECOND, 0);
				Date date = calendar.getTime();
				// Calendar.HOUR runs 0 to 11, so noon and midnight give 0 and are reported as 12;
				// 13:05 gives 1.
				int hour12 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
				// Month number is shifted to 1-based (January is 1). Names come from
				// default-locale patterns, and sec is always 0 because of the set above.
				listener.onSet(dialog, calendar, date, calendar.get(Calendar.YEAR),
						new SimpleDateFormat("MMMM").format(date),
						new SimpleDateFormat("MMM").format(date),
						calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
						new SimpleDateFormat("EEEE").format(date),
						new SimpleDateFormat("EEE").format(date),
						calendar.get(Calendar.HOUR_OF_DAY), hour12, calendar.get(Calendar.MINUTE),
						calendar.get(Calendar.SECOND),
						calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
