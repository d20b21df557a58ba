/*
 * Stores which kind of device the user picked, 0 or 1, under sp_device_type.
 * AppHelper.routeAfterLaunch then decides which screen comes next.
 */
package com.dradetix.android.mvp.ui.activity;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.suoai.collecting.audiohelper.R;

/** Device type: Wi-Fi (0) or scanned code (1). */
public class DeviceTypeActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_type;
    }

    @Override
    public String getTitleText() {
        return "选择设备类型";
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_type_wifi).setOnClickListener(v -> choose(0));
        findViewById(R.id.ll_type_scan).setOnClickListener(v -> choose(1));
    }

    private void choose(int type) {
        // The choice is written before routing, so any read of sp_device_type during routing
        // already sees the new value.
        PreferenceHelper.getInstance().putInt("sp_device_type", type);
        AppHelper.routeAfterLaunch(this);
    }
}
