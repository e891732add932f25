/*
 * Builds a centered, short-duration toast whose custom view is a horizontal row with an icon text
 * view followed by the message text view. The constructor stores the message and type, then
 * createView builds the layout, picks the icon string and color from the type constant, and
 * installs the view. Everything is fixed at construction time.
 */
package com.cr.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cr.mytask.activity.R;
import com.cr.utility.CrUtil;

public class CrToast extends Toast {

	public static final byte ERROR_MESSAGE = 0;
	public static final byte INFO_MESSAGE = 1;
	public static final byte WARNING_MESSAGE = 2;

	private TextView tvMessage;
	private TextView tvImage;

	private String message;
	private byte msgType;
	private final Context context;

	private static final String ERROR_ICON = "\uf057";
	private static final String INFO_ICON = "\uf05a";
	private static final String WARNING_ICON = "\uf071";

	public CrToast(Context context, String message, byte msgType) {
		super(context);
		this.context = context;
		this.message = message;
		this.msgType = msgType;
		createView();
	}

	private void createView() {
		// Converts 5 dp to pixels: at density 2.0 this gives 10 px, and the int cast drops
		// fractions, so density 1.5 gives 7.5, which becomes 7.
		int padding = (int) (5 * context.getResources().getDisplayMetrics().density);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundResource(R.drawable.rounded_corners);
		// The cast assumes the rounded_corners resource inflates to a GradientDrawable; any other
		// drawable type throws ClassCastException and ends construction.
		GradientDrawable bgDrawable = (GradientDrawable) linearLayout.getBackground();
		bgDrawable.setColor(Color.LTGRAY);
		bgDrawable.setAlpha(220);

		tvMessage = new TextView(context);
		tvMessage.setTextColor(Color.RED);
		tvMessage.setTextSize(16);
		tvMessage.setGravity(Gravity.CENTER_VERTICAL);
		tvMessage.setText(message);
		tvMessage.setTextColor(Color.BLACK);
		tvMessage.setPadding(padding, padding, padding, padding);

		tvImage = new TextView(context);
		// The icon strings below only render as intended in the typeface returned by
		// CrUtil.getFontAwsome.
		tvImage.setTypeface(CrUtil.getFontAwsome(context));
		tvImage.setGravity(Gravity.CENTER_VERTICAL);
		tvImage.setPadding(padding, padding, padding, padding);
		tvImage.setTextSize(28);

		// A msgType other than the three constants leaves the icon view with no text, so only the
		// message shows.
		if (msgType == ERROR_MESSAGE) {
			tvImage.setText(ERROR_ICON);
			tvImage.setTextColor(Color.rgb(190, 17, 0));
		} else if (msgType == INFO_MESSAGE) {
			tvImage.setText(INFO_ICON);
			tvImage.setTextColor(Color.rgb(22, 107, 236));
		} else if (msgType == WARNING_MESSAGE) {
			tvImage.setText(WARNING_ICON);
			tvImage.setTextColor(Color.rgb(255, 129, 0));
		}

		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.addView(tvImage);
		linearLayout.addView(tvMessage);
		linearLayout.setPadding(padding, padding, padding, padding);

		setGravity(Gravity.CENTER, 0, 0);
		setView(linearLayout);
		this.setDuration(LENGTH_SHORT);

	}

}
