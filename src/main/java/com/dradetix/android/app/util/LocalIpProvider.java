/*
 * Returns the local IP configured in the app's string resources, not one read from the network.
 */
package com.dradetix.android.app.util;

import com.dradetix.baseproject.base.BaseApplication;
import com.suoai.collecting.audiohelper.R;

public final class LocalIpProvider {

    public static String getLocalIp() {
        return BaseApplication.getInstance().getResources().getString(R.string.local_ip);
    }
}
