/*
 * Turns each device-tab action into one backend command: public methods pick or build a content
 * string, sometimes through a dialog, and all funnel into send, which posts action plus content
 * and toasts the reply. refresh instead fetches device info, caches it, posts it on the event bus
 * and, when asked, sends a refresh command only if the speaker is online. Every call's disposable
 * goes into mDisposables from the base presenter. activity, context and host fall back step by
 * step so dialogs and subscribers still get a context when the view is gone.
 */
package com.dradetix.android.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.http.api.ApiService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.contract.DeviceView;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.mvp.model.entity.DeviceInfoBean;
import com.dradetix.baseproject.base.BaseApplication;
import com.dradetix.baseproject.base.BasePresenter;
import com.dradetix.baseproject.base.activity.PermissionHost;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.jess.arms.integration.AppManager;

import org.simple.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/** Device tab: each action is a command sent to the speaker via the backend. */
public class DevicePresenter extends BasePresenter<DeviceView> {

    /**
     * Dialog labels; position i pairs with VOICE_IDS[i], so both arrays must keep the same length
     * and order.
     */
    private static final String[] VOICES = {"度小美（女声）", "度小宇（男声）", "度逍遥（情感男声）", "度丫丫（童声）"};
    /**
     * The stored ids skip 2: picking the third label (which = 2) saves id 3.
     */
    private static final int[] VOICE_IDS = {0, 1, 3, 4};

    private final ApiService mApi = ApiServiceFactory.create(ApiService.class);

    @Inject
    public DevicePresenter(DeviceView view) {
        super(view);
    }

    public void test() {
        send("test", "收款语音助手测试播报");
    }

    /**
     * showToast marks a user-started refresh: only then is the online check acted on, sending a
     * refresh command with the device id or toasting that the device is offline.
     */
    public void refresh(boolean showToast) {
        mApi.getDeviceInfo()
                .doOnSubscribe(mDisposables::add)
                .subscribe(new ResponseSubscriber<BaseResponse<DeviceInfoBean>>(context(), host()) {
                    @Override
                    protected void onSuccess(BaseResponse<DeviceInfoBean> result) {
                        DeviceInfoBean device = result.getData();
                        if (device == null) {
                            return;
                        }
                        // Cache first, then post under device_info_update, so listeners and later
                        // preference reads see the same bean.
                        PreferenceHelper.getInstance().put("sp_device_info", device);
                        EventBus.getDefault().post(device, "device_info_update");
                        if (showToast && device.getNetStatus() == 1) {
                            send("refresh", device.getDeviceId());
                        } else if (showToast) {
                            AppHelper.showToast("设备不在线");
                        }
                    }
                });
    }

    public void startTts() {
        dialog("音频合成").setItems(VOICES, (d, which) -> {
            // The voice id is stored before the tts command is built, so whatever reads
            // sp_audio_tts_type while the URL is built sees the new choice.
            PreferenceHelper.getInstance().putInt("sp_audio_tts_type", VOICE_IDS[which]);
            send("tts", AppHelper.buildTtsUrl(context(), "您好，欢迎使用收款语音助手"));
        }).show();
    }

    public void setWord() {
        EditText input = new EditText(activity());
        input.setHint("请输入口令");
        input.setSingleLine(true);
        input.setText(PreferenceHelper.getInstance().getString("sp_personal_sign"));
        dialog("设置口令").setView(input).setPositiveButton("确定", (d, which) -> {
            String sign = input.getText().toString().trim();
            // Input that is blank after trim is rejected; the positive button still closes the
            // dialog, so nothing is saved or sent.
            if (TextUtils.isEmpty(sign)) {
                AppHelper.showToast("请输入口令");
                return;
            }
            PreferenceHelper.getInstance().putString("sp_personal_sign", sign);
            send("word", sign);
        }).show();
    }

    public void setVolume() {
        // Ten steps: index i shows (i + 1) * 10 percent and the click sends that number, e.g. the
        // fourth item (which = 3) sends "40".
        String[] labels = new String[10];
        for (int i = 0; i < 10; i++) {
            labels[i] = "音量 " + (i + 1) * 10 + "%";
        }
        dialog("音量设置").setItems(labels, (d, which) -> send("volume", String.valueOf((which + 1) * 10))).show();
    }

    public void setAd() {
        // Item 0 sends "1" to turn adverts on; item 1 sends "0".
        dialog("广告设置").setItems(new String[]{"开启广告播报", "关闭广告播报"},
                (d, which) -> send("ad", which == 0 ? "1" : "0")).show();
    }

    public void setClock() {
        // Sends the phone's current time in 24-hour form, e.g. "09:05".
        send("clock", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    /** Sends the last known location ("lat,lng" or "") for the weather. */
    public void syncWeather() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are checked; the newest fix across them wins by timestamp, and a
        // provider that refuses for lack of permission is skipped rather than ending the loop.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        send("weather", best == null ? "" : best.getLatitude() + "," + best.getLongitude());
    }

    public void search() {
        send("search", "");
    }

    public void testCharge() {
        send("battery", "");
    }

    private AlertDialog.Builder dialog(String title) {
        return new AlertDialog.Builder(activity()).setTitle(title).setNegativeButton("取消", null);
    }

    /**
     * Single exit for every command; the toast prefers the reply's data and falls back to msg when
     * data is empty or null.
     */
    private void send(String action, String content) {
        mApi.sendDeviceCommand(action, content)
                .doOnSubscribe(mDisposables::add)
                .subscribe(new ResponseSubscriber<BaseResponse<String>>(context(), host()) {
                    @Override
                    protected void onSuccess(BaseResponse<String> result) {
                        AppHelper.showToast(TextUtils.isEmpty(result.getData()) ? result.getMsg() : result.getData());
                    }
                });
    }

    /**
     * Prefers the view's activity, then the top activity from AppManager; the result is null only
     * if that also returns null.
     */
    private Activity activity() {
        Activity activity = mView == null ? null : mView.getActivity();
        return activity != null ? activity : AppManager.getAppManager().getTopActivity();
    }

    /**
     * Falls back to the application instance; dialogs use activity() directly because they need an
     * activity.
     */
    private Context context() {
        Context context = activity();
        return context != null ? context : BaseApplication.getInstance();
    }

    /**
     * Gives null when the current activity is not a PermissionHost, and the subscribers take that
     * null as is.
     */
    private PermissionHost host() {
        return activity() instanceof PermissionHost ? (PermissionHost) activity() : null;
    }
}
