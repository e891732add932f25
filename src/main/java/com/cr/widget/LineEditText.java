/*
 * Edit text that draws a gray rule just under every text line, including lines added as text
 * grows.
 */
package com.cr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Note text field that draws a ruled line under each line of text.
 */
public class LineEditText extends EditText {

	private final Rect rect = new Rect();
	private final Paint paint = new Paint();

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < getLineCount(); i++) {
			// getLineBounds fills rect with the line's box and returns its baseline y; the rule
			// sits 1 pixel below the baseline.
			int baseline = getLineBounds(i, rect);
			canvas.drawLine(rect.left, baseline + 1, rect.right, baseline + 1, paint);
		}
		// The parent draws after the rules, so the text lies on top of them.
		super.onDraw(canvas);
	}
}
