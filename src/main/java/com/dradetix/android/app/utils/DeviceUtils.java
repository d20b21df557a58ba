/*
 * Reports whether BleDeviceManager currently has a connected BLE device.
 */
package com.dradetix.android.app.utils;

import com.dradetix.android.ble.device.core.BleDeviceManager;

public final class DeviceUtils {

    public static boolean isConnected() {
        return BleDeviceManager.getInstance().isConnected();
    }
}
