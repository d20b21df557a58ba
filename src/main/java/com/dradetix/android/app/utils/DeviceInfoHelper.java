/*
 * Asks the speaker for its info over UDP with a 5 s timeout and hands the reply's fields to the
 * callback on the main thread, in the order they arrive.
 */
package com.dradetix.android.app.utils;

import android.content.Context;

import com.dradetix.android.app.device.DeviceChannel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceInfoHelper {

    public interface Callback {
        void onResult(Map<String, String> info);
    }

    public static void request(Context context, Callback callback) {
        // No answer, or a reply that is not a JSON object, gives an empty map and never null.
        DeviceChannel.requestAsync(DeviceChannel.message("getDeviceInfo"), 5000, reply -> {
            Map<String, String> info = new LinkedHashMap<>();
            DeviceChannel.parse(reply, info);
            callback.onResult(info);
        });
    }
}
