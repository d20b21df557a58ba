/*
 * Pre-fills the network name with the Wi-Fi the phone is connected to, then passes the typed name
 * and password on to CompatibleActivity. A missing or unreadable current network just leaves the
 * field empty.
 */
package com.dradetix.android.mvp.ui.activity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.ui.activity.CompatibleActivity;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/** Wi-Fi pairing, step 1: the network the speaker is to join. */
public class ConnectWIFIActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_wifi;
    }

    @Override
    public String getTitleText() {
        return "WIFI配网";
    }

    @Override
    protected void initView() {
        EditText etSsid = findViewById(R.id.et_ssid);
        EditText etPwd = findViewById(R.id.et_pwd);
        try {
            // Android returns a UTF-8 SSID wrapped in double quotes, and the regex removes one
            // pair of them. For example, "Home" in quotes becomes Home, while a name without
            // surrounding quotes is left unchanged.
            String ssid = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getSSID().replaceAll("^\"(.*)\"$", "$1");
            // Android reports "<unknown ssid>" when the name is unavailable. That placeholder is
            // not put in the field.
            if (!ssid.contains("unknown ssid")) {
                etSsid.setText(ssid);
                etSsid.setSelection(ssid.length());
            }
        } catch (RuntimeException ignored) {
        }
        findViewById(R.id.bt_next).setOnClickListener(v -> {
            String ssid = etSsid.getText().toString().trim();
            if (TextUtils.isEmpty(ssid)) {
                AppHelper.showToast("请输入WIFI名称");
            } else {
                // Only the name is trimmed. The password is passed exactly as typed, and it may be
                // empty.
                CompatibleActivity.start(ssid, etPwd.getText().toString());
            }
        });
    }
}
