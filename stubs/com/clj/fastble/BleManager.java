// Small working replacement of the unserved library FastBle: scan, connect, write (callbacks on main).
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.*;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.clj.fastble.callback.*;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.*;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Conn> mConns = new HashMap<>();
    private final Map<String, BleDevice> mFound = new LinkedHashMap<>();
    private Application mContext;
    private int mSplitWriteNum = 20;
    private long mConnectOverTime = 10000L;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private ScanCallback mScan;
    private Runnable mFinish;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mContext = application;
    }

    /**
     * Logging is never turned on here, whereas FastBle's enableLog switches its library log output
     * on or off.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    /**
     * The count and interval are ignored here, unlike FastBle, which retries a failed connection
     * that many times.
     */
    public BleManager setReConnectCount(int count, long intervalMillis) {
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

    /**
     * Ignored here; FastBle uses this timeout to fail reads, writes and other operations that get
     * no answer.
     */
    public BleManager setOperateTimeout(int millis) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    public void scan(BleScanCallback callback) {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null || mScan != null) {
            callback.onScanStarted(false);
            return;
        }
        mFound.clear();
        mScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                mHandler.post(() -> {
                    BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), null, System.currentTimeMillis());
                    // Devices with no name are dropped here, whereas FastBle reports nameless
                    // devices unless the scan rule filters by name.
                    if (mScan == this && !TextUtils.isEmpty(device.getName()) && mFound.put(device.getMac(), device) == null) {
                        callback.onScanning(device);
                    }
                });
            }
        };
        scanner.startScan(mScan);
        callback.onScanStarted(true);
        mFinish = () -> {
            cancelScan();
            callback.onScanFinished(new ArrayList<>(mFound.values()));
        };
        mHandler.postDelayed(mFinish, mScanRule.getScanTimeOut());
    }

    /** Stops a scan without onScanFinished (only a scan that reaches its timeout reports it). */
    public void cancelScan() {
        mHandler.removeCallbacks(mFinish);
        BluetoothLeScanner scanner = scanner();
        if (mScan != null && scanner != null) {
            scanner.stopScan(mScan);
        }
        mScan = null;
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        disconnect(bleDevice);
        callback.onStartConnect();
        Conn c = new Conn(bleDevice, callback);
        c.gatt = scanner() == null ? null
                : bleDevice.getDevice().connectGatt(mContext, false, c, BluetoothDevice.TRANSPORT_LE);
        if (c.gatt == null) {
            callback.onConnectFail(bleDevice, new BleException(102, "connectGatt failed"));
            return;
        }
        mConns.put(bleDevice.getMac(), c);
        mHandler.postDelayed(c.timeout, mConnectOverTime);
    }

    public boolean isConnected(BleDevice bleDevice) {
        Conn c = mConns.get(bleDevice.getMac());
        return c != null && c.connected;
    }

    public void disconnect(BleDevice bleDevice) {
        Conn c = mConns.remove(bleDevice.getMac());
        if (c == null) {
            return;
        }
        if (c.connected) {
            mHandler.post(() -> c.cb.onDisConnected(true, c.dev, c.gatt, BluetoothGatt.GATT_SUCCESS));
        }
        c.close();
    }

    public void disconnectAllDevice() {
        for (Conn c : new ArrayList<>(mConns.values())) {
            disconnect(c.dev);
        }
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        Conn c = mConns.get(bleDevice.getMac());
        BluetoothGattService service = c == null || !c.connected ? null : c.gatt.getService(UUID.fromString(uuidService));
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(UUID.fromString(uuidWrite));
        if (ch == null || data.length == 0 || c.wcb != null) {
            callback.onWriteFailure(new BleException(102, "cannot write"));
            return;
        }
        c.chunks = new ArrayList<>();
        for (int i = 0; i < data.length; i += mSplitWriteNum) {
            c.chunks.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + mSplitWriteNum)));
        }
        c.ch = ch;
        c.done = 0;
        c.wcb = callback;
        c.next();
    }

    /** One device's GATT connection; its callbacks run on the main thread. */
    private final class Conn extends BluetoothGattCallback {
        final BleDevice dev;
        final BleGattCallback cb;
        BluetoothGatt gatt;
        boolean connected;
        BluetoothGattCharacteristic ch;
        List<byte[]> chunks;
        int done;
        BleWriteCallback wcb;
        final Runnable timeout = () -> fail("connect timeout");

        Conn(BleDevice dev, BleGattCallback cb) {
            this.dev = dev;
            this.cb = cb;
        }

        void onMain(BluetoothGatt g, Runnable r) {
            mHandler.post(() -> {
                if (mConns.get(dev.getMac()) == this && g == gatt) {
                    r.run();
                }
            });
        }

        void close() {
            connected = false;
            mHandler.removeCallbacks(timeout);
            gatt.disconnect();
            gatt.close();
            endWrite("disconnected");
        }

        void fail(String why) {
            mConns.remove(dev.getMac());
            close();
            cb.onConnectFail(dev, new BleException(101, why));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            onMain(g, () -> {
                boolean up = newState == BluetoothProfile.STATE_CONNECTED;
                if (!up && connected) {
                    mConns.remove(dev.getMac());
                    close();
                    cb.onDisConnected(false, dev, g, status);
                } else if (!up || !connected && !g.discoverServices()) {
                    fail("gatt status " + status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            onMain(g, () -> {
                if (!connected && status != BluetoothGatt.GATT_SUCCESS) {
                    fail("gatt status " + status);
                } else if (!connected) {
                    mHandler.removeCallbacks(timeout);
                    connected = true;
                    cb.onConnectSuccess(dev, g, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            onMain(g, () -> {
                BleWriteCallback w = wcb;
                if (w == null || status != BluetoothGatt.GATT_SUCCESS) {
                    endWrite("write status " + status);
                    return;
                }
                byte[] piece = chunks.get(done++);
                boolean more = done < chunks.size();
                if (!more) {
                    wcb = null;
                }
                w.onWriteSuccess(done, chunks.size(), piece);
                if (more && wcb == w) {
                    next();
                }
            });
        }

        @SuppressWarnings("deprecation")
        void next() {
            ch.setValue(chunks.get(done));
            if (!gatt.writeCharacteristic(ch)) {
                endWrite("write failed");
            }
        }

        void endWrite(String why) {
            BleWriteCallback w = wcb;
            wcb = null;
            if (w != null) {
                w.onWriteFailure(new BleException(101, why));
            }
        }
    }
}
