/*
 * Keeps the one BLE device the app talks to and writes JSON commands to it through BleManager.
 * sendWifiConfig records the device and then writes the ssid and pwd. Later commands such as end
 * go to that same device until disconnect clears it.
 */
package com.dradetix.android.ble.device.core;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dradetix.android.mvp.model.entity.WifiBean;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class BleDeviceManager {

    private static final BleDeviceManager INSTANCE = new BleDeviceManager();

    /**
     * Null until sendWifiConfig runs; the connection is checked live through BleManager each time
     * and not cached.
     */
    private BleDevice mDevice;

    public static BleDeviceManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return mDevice != null && BleManager.getInstance().isConnected(mDevice);
    }

    private void write(String json, BleWriteCallback callback) {
        if (isConnected()) {
            BleManager.getInstance().write(mDevice, "0000ffe0-0000-1000-8000-00805f9b34fb",
                    "0000ffe1-0000-1000-8000-00805f9b34fb", json.getBytes(StandardCharsets.UTF_8), callback);
        } else {
            // With no connection the callback fails at once with code 102 and nothing is written.
            callback.onWriteFailure(new BleException(102, "no device connected"));
        }
    }

    /** device counts as connected from then on. */
    public void sendWifiConfig(BleDevice device, WifiBean wifi, BleWriteCallback callback) {
        // Stored before the write, so the device stays recorded even when the write fails.
        mDevice = device;
        JsonObject object = new JsonObject();
        object.addProperty("ssid", wifi.getSsid());
        object.addProperty("pwd", wifi.getPwd());
        write(object.toString(), callback);
    }

    public void sendEndCommand(BleWriteCallback callback) {
        write("{\"action\":\"end\"}", callback);
    }

    public void disconnect() {
        if (mDevice != null) {
            BleManager.getInstance().disconnect(mDevice);
            mDevice = null;
        }
    }
}
