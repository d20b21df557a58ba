package com.dradetix.android.app.utils;

import android.content.Context;

import com.dradetix.android.app.device.DeviceChannel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the speaker device for its information ({"action":"getDeviceInfo"}).
 */
public final class DeviceInfoHelper {

    public interface Callback {
        /** On the main thread: the answer's fields; empty when the device did not answer. */
        void onResult(Map<String, String> info);
    }

    private DeviceInfoHelper() {
    }

    public static void request(Context context, Callback callback) {
        DeviceChannel.requestAsync(DeviceChannel.message("getDeviceInfo"), 5000, reply -> {
            Map<String, String> info = new LinkedHashMap<>();
            DeviceChannel.parse(reply, info);
            if (callback != null) {
                callback.onResult(info);
            }
        });
    }
}
