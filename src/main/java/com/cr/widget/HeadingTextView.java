/*
 * Text view that applies a bold style of the typeface from CrUtil.getFontForumRegular in every
 * constructor, so instances inflated from XML and built in code look the same.
 */
package com.cr.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cr.utility.CrUtil;

public class HeadingTextView extends TextView {
	 
    public HeadingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }
 
    public HeadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }
 
    public HeadingTextView(Context context) {
        super(context);
        init(null, context);
    }
 
    private void init(AttributeSet attrs, Context context) {
        final Typeface myTypeface = CrUtil.getFontForumRegular(context);
        // Passing Typeface.BOLD lets the platform fake bold if the loaded face has no bold style
        // of its own.
        setTypeface(myTypeface, Typeface.BOLD);
    }
}
