// Small working replacement of the unserved library MVPArms.
package com.jess.arms.utils;

import timber.log.Timber;

public final class LogUtils {
    public static void debugInfo(String message) {
        Timber.tag("MVPArms").d(message);
    }
}
