package com.dradetix.android.mvp.ui.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.ui.activity.CompatibleActivity;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/**
 * Wi-Fi pairing, step 1: the network the speaker is to join (the phone's current one by default).
 */
public class ConnectWIFIActivity extends TitleBarActivity {

    private EditText mEtSsid;
    private EditText mEtPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_wifi;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.d2_connect_wifi_title);
    }

    @Override
    protected void initView() {
        mEtSsid = findViewById(R.id.et_ssid);
        mEtPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.bt_next).setOnClickListener(v -> next());
    }

    @Override
    protected void initData() {
        String ssid = currentSsid();
        if (!TextUtils.isEmpty(ssid)) {
            mEtSsid.setText(ssid);
            mEtSsid.setSelection(ssid.length());
        }
    }

    private void next() {
        String ssid = mEtSsid.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            AppHelper.showToast("请输入WIFI名称");
            return;
        }
        CompatibleActivity.start(ssid, mEtPwd.getText().toString());
    }

    /** The SSID of the Wi-Fi the phone is on, or null when unknown. */
    private String currentSsid() {
        try {
            WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (ssid == null || ssid.contains("unknown ssid")) {
                return null;
            }
            if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            return ssid;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
