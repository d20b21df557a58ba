/*
 * Adds a colour span to the given text in place and returns the same object, so calls can be
 * chained.
 */
package com.dradetix.android.ui.widget.span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class SpanHelper {

    /** Colours the characters from start (inclusive) to end (exclusive). */
    public static SpannableString setTextColor(SpannableString text, int start, int end, int color) {
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
