package com.dradetix.android.app.device;

import android.content.Context;
import android.text.TextUtils;

import com.dradetix.baseproject.utils.PreferenceHelper;

/**
 * Asks the speaker device for its id ({"action":"getDeviceId"}) and keeps it as "sp_device_id".
 */
public class DeviceIdFetcher {

    public interface Callback {
        /** On the main thread: the device id, or null when the device did not answer. */
        void onResult(String deviceId);
    }

    private static final int TIMEOUT_MS = 5000;
    private static DeviceIdFetcher sInstance;

    private final Context mContext;

    private DeviceIdFetcher(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DeviceIdFetcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceIdFetcher(context);
        }
        return sInstance;
    }

    public void fetch(Callback callback) {
        DeviceChannel.requestAsync(DeviceChannel.message("getDeviceId"), TIMEOUT_MS, reply -> {
            String id = DeviceChannel.field(reply, "deviceId");
            if (TextUtils.isEmpty(id)) {
                id = null;
            } else {
                PreferenceHelper.getInstance(mContext).putString("sp_device_id", id);
            }
            if (callback != null) {
                callback.onResult(id);
            }
        });
    }
}
