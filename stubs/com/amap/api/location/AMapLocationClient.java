// Stand-in for the AMap location SDK (service not rebuilt): the privacy calls only log.
package com.amap.api.location;

import android.content.Context;
import android.util.Log;

public class AMapLocationClient {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        Log.d("AMapLocationClient", "privacy show " + isContains + " " + isShow + " (stand-in)");
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        Log.d("AMapLocationClient", "privacy agree " + isAgree + " (stand-in)");
    }
}
