// Stand-in for the maker's ad SDK (no ad network): only records init.
package com.dradetix.advertlib;

import android.app.Application;

public final class AdvertSdk {
    private static volatile boolean sInitialised;

    public static void init(Application application) {
        sInitialised = application != null;
    }

    public static boolean isAdvertDisabled() {
        return !sInitialised;
    }
}
