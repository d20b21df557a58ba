/*
 * Walks the user through pairing a speaker over the phone's hotspot: check the hotspot, open its
 * settings, scan for the device id, bind it, write the Wi-Fi network the device should join, and
 * tell the device to close its access point. Scan and close use DeviceChannel with a 5000 ms
 * limit, while the Wi-Fi write goes through WifiConfigTask. The view must be a PermissionProvider,
 * used both as Context and for the loading indicator. Callbacks check mView because replies may
 * arrive after the view is gone.
 */
package com.dradetix.android.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dradetix.android.app.device.DeviceChannel;
import com.dradetix.android.app.device.DeviceIdFetcher;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.contract.view.WifiHotSpotView;
import com.dradetix.android.mvp.model.entity.WifiBean;
import com.dradetix.android.wifi.config.ConfigCallback;
import com.dradetix.android.wifi.config.WifiConfigParams;
import com.dradetix.android.wifi.config.WifiConfigTask;
import com.dradetix.baseproject.base.BasePresenter;
import com.dradetix.baseproject.base.activity.PermissionProvider;
import com.dradetix.baseproject.utils.PreferenceHelper;

import java.lang.reflect.Method;

import javax.inject.Inject;

public class WifiHotSpotPresenter extends BasePresenter<WifiHotSpotView> {

    private final Application mApplication;

    @Inject
    public WifiHotSpotPresenter(WifiHotSpotView view, Application application) {
        super(view);
        mApplication = application;
    }

    /**
     * This cast is the Context for settings, dialogs and binding.
     */
    private PermissionProvider activity() {
        return (PermissionProvider) mView;
    }

    /**
     * Calls isWifiApEnabled by reflection; any failure reports the hotspot as closed.
     */
    public void checkHotspotState() {
        boolean enabled = false;
        try {
            Method method = WifiManager.class.getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            enabled = Boolean.TRUE.equals(method.invoke(mApplication.getSystemService(Context.WIFI_SERVICE)));
        } catch (Throwable ignored) {
        }
        mView.setHotspotOpened(enabled);
    }

    public void openHotspotSetting() {
        Context context = activity();
        // Tries the tethering screen by class name and falls back to wireless settings when
        // nothing resolves; a failed start toasts instead of crashing.
        Intent intent = new Intent().setClassName("com.android.settings", "com.android.settings.TetherSettings");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AppHelper.showToast("无法打开热点设置，请手动开启热点");
        }
    }

    public void scanDevice() {
        showLoading(true);
        // The loading indicator is hidden in the reply callback; an empty id is still passed to
        // setDeviceNumber after the toast.
        DeviceChannel.requestAsync(DeviceChannel.message("scanDevice"), 5000, reply -> {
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
        // The view switches to bound only through the success callback.
        DeviceIdFetcher.bind(activity(), deviceId, () -> {
            if (mView != null) {
                mView.setBindState(true);
            }
        });
    }

    /** Sends the saved Wi-Fi (sp_wifi_config), or asks for one first. */
    public void writeWifiConfig() {
        WifiBean wifi = PreferenceHelper.getInstance().getObject("sp_wifi_config", WifiBean.class);
        // A saved entry with a non-empty SSID is reused without asking.
        if (wifi != null && !TextUtils.isEmpty(wifi.getSsid())) {
            sendWifiConfig(wifi);
            return;
        }
        Context context = activity();
        EditText etSsid = edit(context, "WIFI名称");
        EditText etPwd = edit(context, "WIFI密码");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 24, 48, 0);
        layout.addView(etSsid);
        layout.addView(etPwd);
        new AlertDialog.Builder(context)
                .setTitle("请输入WIFI信息")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Only the SSID is trimmed and required; the password is kept as typed and may
                    // be empty.
                    String ssid = etSsid.getText().toString().trim();
                    if (TextUtils.isEmpty(ssid)) {
                        AppHelper.showToast("请输入WIFI名称");
                        return;
                    }
                    WifiBean bean = new WifiBean(ssid, etPwd.getText().toString());
                    // Saved before sending, so a failed write still keeps the entry for the next
                    // attempt.
                    PreferenceHelper.getInstance().put("sp_wifi_config", bean);
                    sendWifiConfig(bean);
                })
                .create().show();
    }

    private static EditText edit(Context context, String hint) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine();
        return editText;
    }

    /** The device does not answer a Wi-Fi config: it joins the network and announces itself. */
    private void sendWifiConfig(WifiBean wifi) {
        // Both outcomes only toast; the view does not change.
        new WifiConfigTask(new WifiConfigParams(wifi.getSsid(), wifi.getPwd()), new ConfigCallback() {
            @Override
            public void onFailed() {
                AppHelper.showToast("写入失败，请确认设备已连接热点");
            }

            @Override
            public void onSuccess() {
                AppHelper.showToast("WIFI信息已写入设备，设备正在联网");
            }
        }).execute();
    }

    public void closeHotspot() {
        // An empty reply counts as no answer, any other reply as acknowledged.
        DeviceChannel.requestAsync(DeviceChannel.message("closeAp"), 5000, reply -> AppHelper.showToast(
                TextUtils.isEmpty(reply) ? "设备未响应，请确认设备已连接热点" : "已通知设备，现在可以关闭手机热点"));
    }

    /**
     * Ignored once the view is gone.
     */
    private void showLoading(boolean show) {
        if (mView == null) {
            return;
        }
        if (show) {
            activity().showLoading();
        } else {
            activity().hideLoading();
        }
    }
}
