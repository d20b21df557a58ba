package com.dradetix.android.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

/**
 * Device tab: every action is a command the backend passes on to the bound speaker; the
 * backend's answer is shown as a toast.
 */
public class DevicePresenter extends BasePresenter<DeviceView> {

    /** Baidu TTS speakers (per) offered for the announcements. */
    private static final String[] VOICES = {"度小美（女声）", "度小宇（男声）", "度逍遥（情感男声）", "度丫丫（童声）"};
    private static final int[] VOICE_IDS = {0, 1, 3, 4};
    /** Volume levels in percent. */
    private static final String[] VOLUMES = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};

    private final ApiService mApi = ApiServiceFactory.create(ApiService.class);

    @Inject
    public DevicePresenter(DeviceView view) {
        super(view);
    }

    public void test() {
        send("test", "收款语音助手测试播报");
    }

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
                        PreferenceHelper.getInstance().put("sp_device_info", device);
                        EventBus.getDefault().post(device, "device_info_update");
                        if (!showToast) {
                            return;
                        }
                        if (device.getNetStatus() == 1) {
                            send("refresh", device.getDeviceId());
                        } else {
                            AppHelper.showToast("设备不在线");
                        }
                    }
                });
    }

    /** Picks the announcement voice, keeps it, and lets the device speak a sample with it. */
    public void startTts() {
        choose("音频合成", VOICES, (dialog, which) -> {
            PreferenceHelper.getInstance().putInt("sp_audio_tts_type", VOICE_IDS[which]);
            send("tts", AppHelper.buildTtsUrl(context(), "您好，欢迎使用收款语音助手"));
        });
    }

    /** The sign (口令) typed by the user is kept and spoken by the device. */
    public void setWord() {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        EditText input = new EditText(activity);
        input.setHint("请输入口令");
        input.setSingleLine(true);
        input.setText(PreferenceHelper.getInstance().getString("sp_personal_sign"));
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        new AlertDialog.Builder(activity)
                .setTitle("设置口令")
                .setView(input, pad, pad / 2, pad, 0)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String sign = input.getText().toString().trim();
                    if (TextUtils.isEmpty(sign)) {
                        AppHelper.showToast("请输入口令");
                        return;
                    }
                    PreferenceHelper.getInstance().putString("sp_personal_sign", sign);
                    send("word", sign);
                })
                .create().show();
    }

    public void setVolume() {
        String[] labels = new String[VOLUMES.length];
        for (int i = 0; i < VOLUMES.length; i++) {
            labels[i] = "音量 " + VOLUMES[i] + "%";
        }
        choose("音量设置", labels, (dialog, which) -> send("volume", VOLUMES[which]));
    }

    /** Switches the device's advert announcements on ("1") or off ("0"). */
    public void setAd() {
        choose("广告设置", new String[]{"开启广告播报", "关闭广告播报"},
                (dialog, which) -> send("ad", which == 0 ? "1" : "0"));
    }

    /** Sets the device's clock to the phone's current time ("HH:mm"). */
    public void setClock() {
        send("clock", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    /** Sends the last known location ("lat,lng", "" when none) for the local weather. */
    public void syncWeather() {
        send("weather", lastLocation());
    }

    public void search() {
        send("search", "");
    }

    public void testCharge() {
        send("battery", "");
    }

    private void choose(String title, String[] items, DialogInterface.OnClickListener onPick) {
        Activity activity = activity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setItems(items, onPick)
                    .setNegativeButton("取消", null)
                    .create().show();
        }
    }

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

    private String lastLocation() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return "";
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no location permission for this provider
            }
        }
        return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
    }

    private Activity activity() {
        Activity activity = mView == null ? null : mView.getActivity();
        return activity != null ? activity : AppManager.getAppManager().getTopActivity();
    }

    private Context context() {
        Activity activity = activity();
        return activity != null ? activity : BaseApplication.getInstance();
    }

    private PermissionHost host() {
        Activity activity = activity();
        return activity instanceof PermissionHost ? (PermissionHost) activity : null;
    }
}
