/*
 * Binds a device by its typed number. The number must be exactly 15 characters long, and after
 * DeviceIdFetcher reports success the home screen opens and this screen finishes.
 */
package com.dradetix.android.mvp.ui.activity;

import android.widget.EditText;

import com.dradetix.android.app.device.DeviceIdFetcher;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;

public class ScanDeviceActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_device;
    }

    @Override
    public String getTitleText() {
        return "绑定设备";
    }

    @Override
    protected void initView() {
        EditText etDevice = findViewById(R.id.et_device_number);
        findViewById(R.id.bt_bind_device).setOnClickListener(v -> bind(etDevice.getText().toString().trim()));
    }

    private void bind(String deviceId) {
        // The input was trimmed by the caller, so surrounding spaces do not count toward the 15.
        // For example, a 12-character number is rejected here with a toast.
        if (deviceId.length() != 15) {
            AppHelper.showToast("请输入正确的设备号");
            return;
        }
        // The callback only runs after a successful bind. It opens HomeActivity and then finishes
        // this screen, so back does not return to it.
        DeviceIdFetcher.bind(this, deviceId, () -> {
            ArmsUtils.startActivity(HomeActivity.class);
            finish();
        });
    }
}
