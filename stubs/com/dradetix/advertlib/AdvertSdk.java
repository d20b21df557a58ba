// Stand-in for the maker's ad SDK (ad network not rebuilt): only records that it was initialised.
package com.dradetix.advertlib;

import android.app.Application;

public final class AdvertSdk {
    private static volatile boolean sInitialised;

    private AdvertSdk() {
    }

    public static void init(Application application) {
        sInitialised = application != null;
    }

    /** True until init ran. */
    public static boolean isAdvertDisabled() {
        return !sInitialised;
    }
}
