package com.dradetix.android.mvp.ui.activity;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.suoai.collecting.audiohelper.R;

/**
 * Choice of how the device is bound: Wi-Fi network setup (type 0) or scanning the device's code
 * (type 1). The choice is kept as "sp_device_type" and the launch goes on.
 */
public class DeviceTypeActivity extends TitleBarActivity {

    public static final int TYPE_WIFI = 0;
    public static final int TYPE_SCAN = 1;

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
        findViewById(R.id.ll_type_wifi).setOnClickListener(v -> choose(TYPE_WIFI));
        findViewById(R.id.ll_type_scan).setOnClickListener(v -> choose(TYPE_SCAN));
    }

    private void choose(int type) {
        PreferenceHelper.getInstance().putInt("sp_device_type", type);
        AppHelper.routeAfterLaunch(this);
    }
}
