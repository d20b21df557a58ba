// Stand-in for Umeng analytics (service not rebuilt): sends nothing, only logs the page mode.
package com.umeng.analytics;

import android.util.Log;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d("MobclickAgent", "page collection mode " + mode + " (stand-in)");
    }
}
