package com.dradetix.android.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dradetix.android.app.device.DeviceChannel;
import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.contract.view.WifiHotSpotView;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.mvp.model.entity.WifiBean;
import com.dradetix.android.net.api.DeviceService;
import com.dradetix.baseproject.base.BasePresenter;
import com.dradetix.baseproject.base.activity.PermissionHost;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.jess.arms.integration.AppManager;

import java.lang.reflect.Method;

import javax.inject.Inject;

/**
 * Hotspot pairing: the phone opens a hotspot the speaker joins, then the app finds the speaker,
 * binds it and writes the home Wi-Fi to it, all over UDP to the device address setting.
 */
public class WifiHotSpotPresenter extends BasePresenter<WifiHotSpotView> {

    private static final int TIMEOUT_MS = 5000;
    private final Application mApplication;

    @Inject
    public WifiHotSpotPresenter(WifiHotSpotView view, Application application) {
        super(view);
        mApplication = application;
    }

    /** WifiManager's hidden isWifiApEnabled(); false when it cannot be asked. */
    public void checkHotspotState() {
        boolean enabled = false;
        try {
            WifiManager manager = (WifiManager) mApplication.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Method method = WifiManager.class.getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            enabled = Boolean.TRUE.equals(method.invoke(manager));
        } catch (Throwable ignored) {
            // hidden API unavailable
        }
        if (mView != null) {
            mView.setHotspotOpened(enabled);
        }
    }

    public void openHotspotSetting() {
        Context context = context();
        Intent intent = new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AppHelper.showToast("无法打开热点设置，请手动开启热点");
        }
    }

    public void scanDevice() {
        showLoading(true);
        DeviceChannel.requestAsync(DeviceChannel.message("scanDevice"), TIMEOUT_MS, reply -> {
            showLoading(false);
            String id = DeviceChannel.field(reply, "deviceId");
            if (TextUtils.isEmpty(id)) {
                AppHelper.showToast("未扫描到设备，请确认设备已连接热点");
            }
            if (mView != null) {
                mView.setDeviceNumber(id);
            }
        });
    }

    public void bindDevice(String deviceId) {
        ApiServiceFactory.create(DeviceService.class).bindDevice(deviceId)
                .subscribe(new ResponseSubscriber<BaseResponse>(context(), host()) {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        PreferenceHelper.getInstance().putString("sp_device_id", deviceId);
                        AppHelper.showToast("绑定成功");
                        if (mView != null) {
                            mView.setBindState(true);
                        }
                    }
                });
    }

    /** Sends the saved Wi-Fi (sp_wifi_config), or asks for one first. */
    public void writeWifiConfig() {
        WifiBean wifi = PreferenceHelper.getInstance().getObject("sp_wifi_config", WifiBean.class);
        if (wifi != null && !TextUtils.isEmpty(wifi.getSsid())) {
            sendWifiConfig(wifi);
            return;
        }
        Context context = context();
        EditText etSsid = new EditText(context);
        etSsid.setHint("WIFI名称");
        etSsid.setSingleLine();
        EditText etPwd = new EditText(context);
        etPwd.setHint("WIFI密码");
        etPwd.setSingleLine();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding / 2, padding, 0);
        layout.addView(etSsid);
        layout.addView(etPwd);
        new AlertDialog.Builder(context)
                .setTitle("请输入WIFI信息")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String ssid = etSsid.getText().toString().trim();
                    if (TextUtils.isEmpty(ssid)) {
                        AppHelper.showToast("请输入WIFI名称");
                        return;
                    }
                    WifiBean bean = new WifiBean(ssid, etPwd.getText().toString());
                    PreferenceHelper.getInstance().put("sp_wifi_config", bean);
                    sendWifiConfig(bean);
                })
                .create().show();
    }

    private void sendWifiConfig(WifiBean wifi) {
        showLoading(true);
        String message = DeviceChannel.message("wifiConfig", "ssid", wifi.getSsid(), "pwd", wifi.getPwd());
        DeviceChannel.requestAsync(message, TIMEOUT_MS, reply -> {
            showLoading(false);
            AppHelper.showToast(TextUtils.isEmpty(reply) ? "写入失败，请确认设备已连接热点"
                    : "WIFI信息已写入设备，设备正在联网");
        });
    }

    public void closeHotspot() {
        DeviceChannel.requestAsync(DeviceChannel.message("closeAp"), TIMEOUT_MS, reply ->
                AppHelper.showToast(TextUtils.isEmpty(reply) ? "设备未响应，请确认设备已连接热点"
                        : "已通知设备，现在可以关闭手机热点"));
    }

    private Context context() {
        if (mView instanceof Context) {
            return (Context) mView;
        }
        Activity top = AppManager.getAppManager().getTopActivity();
        return top != null ? top : mApplication;
    }

    private PermissionHost host() {
        return mView instanceof PermissionHost ? (PermissionHost) mView : null;
    }

    private void showLoading(boolean show) {
        PermissionHost host = host();
        if (host != null) {
            if (show) {
                host.showLoading();
            } else {
                host.hideLoading();
            }
        }
    }
}
