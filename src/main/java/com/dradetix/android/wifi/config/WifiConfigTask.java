package com.dradetix.android.wifi.config;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dradetix.android.app.device.DeviceChannel;

/**
 * Sends the Wi-Fi configuration to the device over UDP, a few tries; success when the device
 * acknowledges it.
 */
public class WifiConfigTask extends AsyncTask<Void, Void, Boolean> {

    private static final int TRIES = 3;
    private static final int TIMEOUT_MS = 5000;

    private final WifiConfigParams mParams;
    private final ConfigCallback mCallback;

    public WifiConfigTask(WifiConfigParams params, ConfigCallback callback) {
        mParams = params;
        mCallback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        String message = DeviceChannel.message("wifiConfig", "ssid", mParams.ssid, "pwd", mParams.pwd);
        for (int i = 0; i < TRIES && !isCancelled(); i++) {
            if (!TextUtils.isEmpty(DeviceChannel.request(message, TIMEOUT_MS))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (mCallback == null) {
            return;
        }
        if (Boolean.TRUE.equals(success)) {
            mCallback.onSuccess();
        } else {
            mCallback.onFailed();
        }
    }
}
