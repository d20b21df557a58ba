// Small working replacement of the unserved library FastBle: scan, connect and write over Android's
// Bluetooth LE API. Callbacks run on the main thread; failures (no adapter too) go to the callbacks.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final int TIMEOUT = 100, GATT = 101, OTHER = 102;
    private static final BleManager INSTANCE = new BleManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> mConnections = new HashMap<>();
    private Application mContext;
    private boolean mLog;
    private int mReConnectCount;
    private long mReConnectInterval;
    private int mSplitWriteNum = 20;
    private long mConnectOverTime = 10000L;
    private int mOperateTimeout = 5000;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private ScanCallback mScanCallback;
    private BleScanCallback mBleScanCallback;
    private final Map<String, BleDevice> mFound = new HashMap<>();
    private final List<BleDevice> mFoundList = new ArrayList<>();
    private final Runnable mScanTimeout = this::cancelScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mContext = application;
    }

    public BleManager enableLog(boolean enable) {
        mLog = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        mReConnectCount = Math.max(0, count);
        mReConnectInterval = Math.max(0, intervalMillis);
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        mSplitWriteNum = num > 0 ? num : mSplitWriteNum;
        return this;
    }

    public BleManager setConnectOverTime(long millis) {
        mConnectOverTime = millis;
        return this;
    }

    public BleManager setOperateTimeout(int millis) {
        mOperateTimeout = millis;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config != null ? config : mScanRule;
    }

    private void log(String message) {
        if (mLog) {
            Log.d("FastBle", message);
        }
    }

    /** The enabled adapter's LE scanner, or null (not initialised, no adapter, Bluetooth off). */
    private BluetoothLeScanner scanner() {
        BluetoothManager manager = mContext == null ? null
                : (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    public void scan(BleScanCallback callback) {
        BluetoothLeScanner scanner = scanner();
        if (callback == null || mScanCallback != null || scanner == null) {
            log("scan not started");
            if (callback != null) {
                callback.onScanStarted(false);
            }
            return;
        }
        mFound.clear();
        mFoundList.clear();
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                mHandler.post(() -> onResult(this, result));
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed " + errorCode);
                mHandler.post(() -> {
                    if (mScanCallback == this) {
                        cancelScan();
                    }
                });
            }
        };
        try {
            scanner.startScan(scanCallback);
        } catch (RuntimeException e) {
            log("startScan: " + e);
            callback.onScanStarted(false);
            return;
        }
        mScanCallback = scanCallback;
        mBleScanCallback = callback;
        callback.onScanStarted(true);
        if (mScanRule.getScanTimeOut() > 0) {
            mHandler.postDelayed(mScanTimeout, mScanRule.getScanTimeOut());
        }
    }

    private void onResult(ScanCallback from, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        if (from != mScanCallback || device == null || mFound.containsKey(device.getAddress())) {
            return;
        }
        BleDevice bleDevice = new BleDevice(device, result.getRssi(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes(), System.currentTimeMillis());
        if (!TextUtils.isEmpty(bleDevice.getName())) {
            mFound.put(device.getAddress(), bleDevice);
            mFoundList.add(bleDevice);
            mBleScanCallback.onScanning(bleDevice);
        }
    }

    /** Stops a running scan; as in FastBle, its callback then gets onScanFinished (posted). */
    public void cancelScan() {
        mHandler.removeCallbacks(mScanTimeout);
        ScanCallback scanCallback = mScanCallback;
        BleScanCallback callback = mBleScanCallback;
        if (scanCallback == null) {
            return;
        }
        mScanCallback = null;
        mBleScanCallback = null;
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        List<BleDevice> found = new ArrayList<>(mFoundList);
        mHandler.post(() -> callback.onScanFinished(found));
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        if (bleDevice == null || callback == null) {
            return;
        }
        disconnect(bleDevice);
        callback.onStartConnect();
        if (scanner() == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(bleDevice, new BleException(OTHER, "Bluetooth not enabled"));
            return;
        }
        Connection connection = new Connection(bleDevice, callback);
        mConnections.put(bleDevice.getMac(), connection);
        connection.open();
    }

    public boolean isConnected(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : mConnections.get(bleDevice.getMac());
        return connection != null && connection.connected;
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : mConnections.remove(bleDevice.getMac());
        if (connection != null) {
            connection.close(true, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public void disconnectAllDevice() {
        List<Connection> all = new ArrayList<>(mConnections.values());
        mConnections.clear();
        for (Connection connection : all) {
            connection.close(true, BluetoothGatt.GATT_SUCCESS);
        }
    }

    /** Writes data in pieces of setSplitWriteNum bytes, one onWriteSuccess per piece. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        if (callback == null) {
            return;
        }
        Connection connection = bleDevice == null ? null : mConnections.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = null;
        try {
            BluetoothGattService service = connection == null || !connection.connected ? null
                    : connection.gatt.getService(UUID.fromString(uuidService));
            characteristic = service == null ? null : service.getCharacteristic(UUID.fromString(uuidWrite));
        } catch (RuntimeException e) {
            log("write: " + e);
        }
        String error = connection == null || !connection.connected ? "device not connected"
                : characteristic == null || (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0 ? "this characteristic not support write"
                : data == null || data.length == 0 ? "data is empty"
                : connection.writeCallback != null ? "another write is in progress" : null;
        if (error != null) {
            callback.onWriteFailure(new BleException(OTHER, error));
            return;
        }
        List<byte[]> chunks = new ArrayList<>();
        for (int i = 0; i < data.length; i += mSplitWriteNum) {
            chunks.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + mSplitWriteNum)));
        }
        connection.characteristic = characteristic;
        connection.chunks = chunks;
        connection.written = 0;
        connection.writeCallback = callback;
        connection.writeNext();
    }

    /** One device's GATT connection; the platform's callbacks are handed to the main thread. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        int retriesLeft = mReConnectCount;
        BluetoothGattCharacteristic characteristic;
        List<byte[]> chunks;
        int written;
        BleWriteCallback writeCallback;
        final Runnable connectTimeout = () -> failConnect(TIMEOUT, "connect timeout");
        final Runnable writeTimeout = () -> endWrite(new BleException(TIMEOUT, "write timeout"));

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        boolean current(BluetoothGatt from) {
            return mConnections.get(device.getMac()) == this && from == gatt;
        }

        void open() {
            try {
                gatt = device.getDevice().connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
            } catch (RuntimeException e) {
                log("connectGatt: " + e);
            }
            if (gatt == null) {
                failConnect(OTHER, "connectGatt failed");
            } else if (mConnectOverTime > 0) {
                mHandler.postDelayed(connectTimeout, mConnectOverTime);
            }
        }

        void closeGatt() {
            mHandler.removeCallbacks(connectTimeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        /** Closes the GATT, then retries while the reconnect count allows, else reports the failure. */
        void failConnect(int code, String description) {
            closeGatt();
            gatt = null;
            if (retriesLeft-- > 0 && mConnections.get(device.getMac()) == this) {
                log("reconnect " + device.getMac() + " after " + description);
                mHandler.postDelayed(() -> {
                    if (mConnections.get(device.getMac()) == this) {
                        open();
                    }
                }, mReConnectInterval);
            } else {
                mConnections.remove(device.getMac(), this);
                callback.onConnectFail(device, new BleException(code, description));
            }
        }

        /** Ends the connection (asked for when active): a pending write fails, the callback is told. */
        void close(boolean active, int status) {
            boolean wasConnected = connected;
            BluetoothGatt closed = gatt;
            connected = false;
            closeGatt();
            endWrite(new BleException(OTHER, "disconnected"));
            mHandler.post(() -> {
                if (wasConnected) {
                    callback.onDisConnected(active, device, closed, status);
                } else {
                    callback.onConnectFail(device, new BleException(OTHER, "connect cancelled"));
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt from, int status, int newState) {
            mHandler.post(() -> {
                if (!current(from)) {
                    return;
                }
                log("state " + newState + " status " + status + " of " + device.getMac());
                if (newState == BluetoothProfile.STATE_CONNECTED && !connected && !from.discoverServices()) {
                    failConnect(GATT, "discoverServices failed");
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED && connected) {
                    mConnections.remove(device.getMac());
                    close(false, status);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    failConnect(GATT, "gatt status " + status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt from, int status) {
            mHandler.post(() -> {
                if (!current(from) || connected) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mHandler.removeCallbacks(connectTimeout);
                    connected = true;
                    callback.onConnectSuccess(device, from, status);
                } else {
                    failConnect(GATT, "discover services status " + status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt from, BluetoothGattCharacteristic ch, int status) {
            mHandler.post(() -> {
                if (!current(from) || writeCallback == null || !characteristic.getUuid().equals(ch.getUuid())) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    endWrite(new BleException(GATT, "write status " + status));
                    return;
                }
                mHandler.removeCallbacks(writeTimeout);
                BleWriteCallback writing = writeCallback;
                byte[] piece = chunks.get(written++);
                if (written >= chunks.size()) {
                    writeCallback = null;
                }
                writing.onWriteSuccess(written, chunks.size(), piece);
                if (writeCallback != null) {
                    writeNext();
                }
            });
        }

        @SuppressWarnings("deprecation")
        void writeNext() {
            characteristic.setWriteType((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            characteristic.setValue(chunks.get(written));
            if (mOperateTimeout > 0) {
                mHandler.postDelayed(writeTimeout, mOperateTimeout);
            }
            if (!gatt.writeCharacteristic(characteristic)) {
                endWrite(new BleException(GATT, "gatt writeCharacteristic fail"));
            }
        }

        void endWrite(BleException exception) {
            mHandler.removeCallbacks(writeTimeout);
            BleWriteCallback writing = writeCallback;
            writeCallback = null;
            if (writing != null) {
                writing.onWriteFailure(exception);
            }
        }
    }
}
