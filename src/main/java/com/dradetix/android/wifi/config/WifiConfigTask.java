/*
 * Sends Wi-Fi credentials to a device in a single UDP message off the main thread, then reports
 * the outcome to a ConfigCallback on the main thread.
 */
package com.dradetix.android.wifi.config;

import android.os.AsyncTask;

import com.dradetix.android.app.device.DeviceChannel;

import java.net.DatagramSocket;

public class WifiConfigTask extends AsyncTask<Void, Void, Boolean> {

    private final WifiConfigParams mParams;
    private final ConfigCallback mCallback;

    public WifiConfigTask(WifiConfigParams params, ConfigCallback callback) {
        mParams = params;
        mCallback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // sends the credentials; the device answers by announcing its id (DeviceIdReceiver)
        try (DatagramSocket socket = new DatagramSocket()) {
            // Success only means the send did not throw; no reply is awaited here.
            DeviceChannel.send(socket, DeviceChannel.message("wifiConfig", "ssid", mParams.ssid, "pwd", mParams.pwd));
            return true;
        } catch (Exception e) {
            // Any exception, including a failure to open the socket, leads to onFailed.
            return false;
        }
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
