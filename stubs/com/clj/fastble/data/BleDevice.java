// Small working replacement of the unserved library FastBle: a scanned Bluetooth LE device.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice mDevice;
    private final int mRssi;
    private final byte[] mScanRecord;
    private final long mTimestamp;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        mDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
        mTimestamp = timestamp;
    }

    public String getName() {
        try {
            return mDevice == null ? null : mDevice.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMac() {
        return mDevice == null ? null : mDevice.getAddress();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public int getRssi() {
        return mRssi;
    }

    @Override
    public String toString() {
        return "BleDevice{" + getName() + ", " + getMac() + ", rssi=" + mRssi + ", at " + mTimestamp
                + (mScanRecord == null ? "" : ", record " + mScanRecord.length + " bytes") + '}';
    }
}
