/*
 * Tells whether the device offers the accessibility manager service; a null context or a missing
 * service both give false.
 */
package com.dradetix.accessibilitytools;

import android.content.Context;

/** Accessibility helpers. */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /** True when the device has the accessibility manager service. */
    public static boolean isSupported(Context context) {
        return context != null && context.getSystemService(Context.ACCESSIBILITY_SERVICE) != null;
    }
}
