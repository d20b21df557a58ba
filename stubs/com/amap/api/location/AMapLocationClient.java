// Stand-in for the AMap location SDK (not rebuilt): does nothing.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
