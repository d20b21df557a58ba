/*
 * Lists nearby Bluetooth LE devices and pairs the one the user taps. initData initialises
 * BleManager and starts a scan, and each device found is appended to mDevices and shown at once. A
 * tap reads the saved WifiBean, stops the scan, connects, and on connection hands the Wi-Fi data
 * to BleDeviceManager.sendWifiConfig. After the last packet is written, the bind screen opens and
 * this one finishes. mScanning is the shared flag that scan, stopScan and the scan callbacks keep
 * in step, and every failure path goes through toast so the loading view shown in connect is
 * always hidden.
 */
package com.dradetix.android.mvp.ui.activity;

import android.bluetooth.BluetoothGatt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.ble.device.core.BleDeviceManager;
import com.dradetix.android.mvp.model.entity.WifiBean;
import com.dradetix.android.ui.activity.BindPhoneActivity2;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.suoai.collecting.audiohelper.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** BLE pairing: the tapped speaker gets the saved Wi-Fi (sp_wifi_config), then is bound. */
public class BluetoothListActivity extends TitleBarActivity {

    /**
     * Backs the adapter. It is cleared when each scan starts and then filled by onScanning in the
     * order devices are found.
     */
    private final List<BleDevice> mDevices = new ArrayList<>();
    private CommonAdapter<BleDevice> mAdapter;
    private TextView mTvState;
    /**
     * True from a successful scan start until the scan finishes or is cancelled. While it is set,
     * refresh does nothing, and stopScan only cancels a scan that is actually running.
     */
    private boolean mScanning;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth_list;
    }

    @Override
    public String getTitleText() {
        return "选择设备";
    }

    @Override
    public String getRightText() {
        return "刷新";
    }

    @Override
    public void onRightClick() {
        scan();
    }

    @Override
    protected void initView() {
        mTvState = findViewById(R.id.tv_state);
        RecyclerView rv = findViewById(R.id.rv_devices);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<BleDevice>(this, R.layout.item_bluetooth_device, mDevices) {
            @Override
            protected void convert(ViewHolder holder, BleDevice device, int position) {
                // A device with a blank advertised name is shown as 未知设备, so the row is never
                // empty.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName());
                holder.setText(R.id.tv_mac, device.getMac());
                // The listener is set again on every bind, so a recycled row always connects to
                // the device at its current position.
                holder.getConvertView().setOnClickListener(v -> connect(device));
            }
        };
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // BleManager must be initialised before the first scan, which runs right after.
        BleManager.getInstance().init(getApplication());
        scan();
    }

    private void scan() {
        if (mScanning) {
            return;
        }
        // The list is cleared and the adapter notified before the new scan, so the indexes that
        // onScanning passes to notifyItemInserted start again from 0.
        mDevices.clear();
        mAdapter.notifyDataSetChanged();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // If the start fails, the flag stays false, so the next refresh can try again.
                mScanning = success;
                mTvState.setText(success ? "正在搜索设备…" : "搜索失败，请打开蓝牙后刷新");
            }

            @Override
            public void onScanning(BleDevice device) {
                mDevices.add(device);
                // The new device is the last element. For example, the third device found is
                // inserted at index 2.
                mAdapter.notifyItemInserted(mDevices.size() - 1);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                mScanning = false;
                // The message comes from mDevices, which was filled during the scan, not from
                // scanResultList.
                mTvState.setText(mDevices.isEmpty() ? "未搜索到设备，请刷新重试" : "请选择要配网的设备");
            }
        });
    }

    private void stopScan() {
        if (mScanning) {
            BleManager.getInstance().cancelScan();
            mScanning = false;
        }
    }

    private void connect(BleDevice device) {
        // The Wi-Fi data is read at tap time. If none has been saved, no connection is attempted
        // and the scan keeps running.
        WifiBean wifi = PreferenceHelper.getInstance().getObject("sp_wifi_config", WifiBean.class);
        if (wifi == null) {
            AppHelper.showToast("请先设置WIFI信息");
            return;
        }
        // The scan is cancelled before connecting, so scan callbacks stop adding rows while the
        // device is being set up.
        stopScan();
        showLoading();
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                toast("连接设备失败，请重试");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                BleDeviceManager.getInstance().sendWifiConfig(bleDevice, wifi, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // This callback runs once per written packet. With 3 packets, the calls
                        // with 1/3 and 2/3 return here, and only 3/3 goes on. The isFinishing
                        // check stops a second bind screen from opening while this one is closing.
                        if (current < total || isFinishing()) {
                            return;
                        }
                        toast("WIFI信息已发送");
                        BindPhoneActivity2.start(BluetoothListActivity.this, true);
                        finish();
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        toast("发送WIFI信息失败，请重试");
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActive, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            }
        });
    }

    /**
     * Hides the loading view shown in connect before showing the message, so each failure leaves
     * the screen usable for another try.
     */
    private void toast(String text) {
        hideLoading();
        AppHelper.showToast(text);
    }

    @Override
    protected void onDestroy() {
        // A running scan is cancelled before destruction, so its callbacks no longer touch this
        // screen's views.
        stopScan();
        super.onDestroy();
    }
}
