package com.dradetix.android.wifi.config;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dradetix.android.app.device.DeviceChannel;

public class WifiConfigTask extends AsyncTask<Void, Void, Boolean> {

    private final WifiConfigParams mParams;
    private final ConfigCallback mCallback;

    public WifiConfigTask(WifiConfigParams params, ConfigCallback callback) {
        mParams = params;
        mCallback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        String message = DeviceChannel.message("wifiConfig", "ssid", mParams.ssid, "pwd", mParams.pwd);
        for (int i = 0; i < 3 && !isCancelled(); i++) {
            if (!TextUtils.isEmpty(DeviceChannel.request(message, 5000))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            mCallback.onSuccess();
        } else {
            mCallback.onFailed();
        }
    }
}
