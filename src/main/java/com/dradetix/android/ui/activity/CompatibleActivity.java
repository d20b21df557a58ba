package com.dradetix.android.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dradetix.android.mvp.model.entity.WifiBean;
import com.dradetix.android.mvp.ui.activity.BluetoothListActivity;
import com.dradetix.baseproject.base.BaseApplication;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.clj.fastble.data.BleDevice;
import com.jess.arms.e.a_2;
import com.suoai.collecting.audiohelper.R;

import d.c.a.b.i;
import d.c.a.c.b_2;

import java.util.List;

/**
 * 根据蓝牙配网还是其他配网
 */

public class CompatibleActivity extends TitleBarActivity {

    public static void start(String ssid, String pwd) {
        Intent intent = new Intent(BaseApplication.getInstance(), CompatibleActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", pwd);
        a_2.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compatible;
    }

    @Override
    protected void initView() {
    }

    int connectionType = -1;

    @Override
    protected void initData() {
        d.c.a.a_2.o().a(BaseApplication.getInstance());
        d.c.a.a_2.o()
                .a(true)
                .a(3, 3000L)
                .b(20)
                .a(10000L)
                .a(5000);
        b_2.a_2 configBuilder = new b_2.a_2();
        configBuilder
                .a(5000L);
        b_2 conf = configBuilder.a();
        d.c.a.a_2.o().a(conf);

        d.c.a.a_2.o().a(new i() {
            @Override
            public void a(boolean success) {

            }

            @Override
            public void a(List<BleDevice> scanResultList) {
                if (-1 == connectionType) {
                    openNextPage(0);
                }
                if(!isFinishing() && !isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void a(final BleDevice bleDevice) {
                String name = bleDevice.d();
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
                if (-1 != connectionType) {
                    openNextPage(connectionType);
                    finish();
                }
            }

        });

    }

    void openNextPage(int type) {
        d.c.a.a_2.o().a();
        d.c.a.a_2.o().b();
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
            d.c.a.a_2.o().a();
            d.c.a.a_2.o().b();
        }
        super.onDestroy();
    }
}
