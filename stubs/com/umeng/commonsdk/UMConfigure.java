// Stand-in for the Umeng common SDK (analytics service not rebuilt): init only logs.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "Umeng init (stand-in) key=" + appKey + " channel=" + channel + " type=" + deviceType);
    }
}
