package com.dradetix.android.ui.widget.span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Small helpers for styling parts of a text.
 */
public final class SpanHelper {

    private SpanHelper() {
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive).
     */
    public static SpannableString setTextColor(SpannableString text, int start, int end, int color) {
        if (text != null && start >= 0 && start < end && end <= text.length()) {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
