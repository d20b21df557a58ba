/*
 * Chooses which Wi-Fi setup screen to open by scanning for BLE devices for up to five seconds and
 * checking their names. The first named device that matches sets connectionType and opens the next
 * page at once; if the scan ends with no match, type 0 is used. Type 0 saves the ssid and password
 * as a WifiBean and opens BluetoothListActivity; any other type passes them to
 * DeviceNetConfigActivity. The activity finishes itself in both cases.
 */
package com.dradetix.android.ui.activity;

import com.clj.fastble.BleManager;
import android.content.Intent;
import android.text.TextUtils;

import com.dradetix.android.mvp.model.entity.WifiBean;
import com.dradetix.android.mvp.ui.activity.BluetoothListActivity;
import com.dradetix.baseproject.base.BaseApplication;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.clj.fastble.data.BleDevice;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.List;

/**
 * 根据蓝牙配网还是其他配网
 */

public class CompatibleActivity extends TitleBarActivity {

    /**
     * Builds the intent on the application context and launches it through ArmsUtils; ssid and
     * password come back out in openNextPage.
     */
    public static void start(String ssid, String pwd) {
        Intent intent = new Intent(BaseApplication.getInstance(), CompatibleActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", pwd);
        ArmsUtils.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compatible;
    }

    @Override
    protected void initView() {
    }

    /**
     * Stays -1 until a matching device is seen; onScanFinished and onDestroy use it to tell
     * whether openNextPage has already run.
     */
    int connectionType = -1;

    @Override
    protected void initData() {
        BleManager.getInstance().init(BaseApplication.getInstance());
        // Reconnects up to 3 times 3000 ms apart, splits writes into 20-byte packets, and times
        // out connects after 10 s and other operations after 5 s.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(3, 3000L)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000L)
                .setOperateTimeout(5000);
        BleManager.getInstance().initScanRule(new BleScanRuleConfig.Builder()
                .setScanTimeOut(5000L)
                .build());

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // No match during the whole scan falls back to type 0, the Bluetooth list path.
                if (-1 == connectionType) {
                    openNextPage(0);
                }
                // onScanning may already have finished the activity after a match, so finish is
                // only called if it is still live.
                if(!isFinishing() && !isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void onScanning(final BleDevice bleDevice) {
                String name = bleDevice.getName();
                // Devices without a name are skipped and leave connectionType unchanged.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                if ("".equals(name)) {
                    connectionType = 0;
                } else if (name.startsWith("") ||
                        name.startsWith("") ||
                        name.startsWith("") ||
                        name.startsWith("")) {
                    connectionType = 1;
                }
                // Any match opens the next page and finishes at once; openNextPage also cancels
                // the scan.
                if (-1 != connectionType) {
                    openNextPage(connectionType);
                    finish();
                }
            }

        });

    }

    /**
     * Cancels the scan and drops all BLE connections before opening the next screen, so none of
     * this screen's scan or links remain.
     */
    void openNextPage(int type) {
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
        String ssid = getIntent().getStringExtra("ssid");
        String pwd = getIntent().getStringExtra("password");
        if (type == 0) {
            WifiBean wifiBean = new WifiBean(ssid, pwd);
            PreferenceHelper.getInstance(CompatibleActivity.this).put("sp_wifi_config", wifiBean);
            startActivity(new Intent(CompatibleActivity.this, BluetoothListActivity.class));
        } else {
            DeviceNetConfigActivity.start(CompatibleActivity.this, ssid, pwd);
        }
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    protected void onDestroy() {
        //仍然处于扫描中，申明停止
        if (-1 == connectionType) {
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().disconnectAllDevice();
        }
        super.onDestroy();
    }
}
