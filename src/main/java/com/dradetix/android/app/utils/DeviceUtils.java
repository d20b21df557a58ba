package com.dradetix.android.app.utils;

import com.dradetix.android.ble.device.core.BleDeviceManager;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Whether a speaker is connected over Bluetooth LE. */
    public static boolean isConnected() {
        return BleDeviceManager.getInstance().isConnected();
    }
}
