package com.dradetix.android.ble.device.core;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dradetix.android.mvp.model.entity.WifiBean;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The one speaker connected over Bluetooth LE, and the JSON commands written to it.
 */
public class BleDeviceManager {

    /** The device's serial service and its write characteristic. */
    public static final String UUID_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String UUID_WRITE = "0000ffe1-0000-1000-8000-00805f9b34fb";

    private static final BleDeviceManager INSTANCE = new BleDeviceManager();

    private BleDevice mDevice;

    public static BleDeviceManager getInstance() {
        return INSTANCE;
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                if (callback != null) {
                    callback.onStartConnect();
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                if (callback != null) {
                    callback.onConnectFail(bleDevice, exception);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                mDevice = bleDevice;
                if (callback != null) {
                    callback.onConnectSuccess(bleDevice, gatt, status);
                }
            }

            @Override
            public void onDisConnected(boolean isActive, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                if (mDevice == bleDevice) {
                    mDevice = null;
                }
                if (callback != null) {
                    callback.onDisConnected(isActive, bleDevice, gatt, status);
                }
            }
        });
    }

    public boolean isConnected() {
        return mDevice != null && BleManager.getInstance().isConnected(mDevice);
    }

    /** Writes a JSON text to the connected device; onWriteFailure when none is connected. */
    public void write(String json, BleWriteCallback callback) {
        if (!isConnected()) {
            if (callback != null) {
                callback.onWriteFailure(new BleException(102, "no device connected"));
            }
            return;
        }
        BleManager.getInstance().write(mDevice, UUID_SERVICE, UUID_WRITE,
                json.getBytes(StandardCharsets.UTF_8), callback);
    }

    /** {"ssid":..,"pwd":..} */
    public void sendWifiConfig(WifiBean wifi, BleWriteCallback callback) {
        JsonObject object = new JsonObject();
        object.addProperty("ssid", wifi.getSsid());
        object.addProperty("pwd", wifi.getPwd());
        write(object.toString(), callback);
    }

    /** {"action":"end"}: the configuration is over. */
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
