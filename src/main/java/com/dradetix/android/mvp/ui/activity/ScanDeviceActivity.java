package com.dradetix.android.mvp.ui.activity;

import android.widget.EditText;

import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.net.api.DeviceService;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;

/**
 * Scan-type speakers: the device number (15 characters, printed on the device) is bound directly.
 */
public class ScanDeviceActivity extends TitleBarActivity {

    private static final int DEVICE_NUMBER_LENGTH = 15;

    private EditText mEtDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_device;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.d2_scan_device_title);
    }

    @Override
    protected void initView() {
        mEtDevice = findViewById(R.id.et_device_number);
        findViewById(R.id.bt_bind_device).setOnClickListener(v -> bind(mEtDevice.getText().toString().trim()));
    }

    @Override
    protected void initData() {
    }

    private void bind(String deviceId) {
        if (deviceId.length() != DEVICE_NUMBER_LENGTH) {
            AppHelper.showToast("请输入正确的设备号");
            return;
        }
        ApiServiceFactory.create(DeviceService.class).bindDevice(deviceId)
                .subscribe(new ResponseSubscriber<BaseResponse>(this, this) {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        PreferenceHelper.getInstance().putString("sp_device_id", deviceId);
                        AppHelper.showToast("绑定成功");
                        ArmsUtils.startActivity(HomeActivity.class);
                        finish();
                    }
                });
    }
}
