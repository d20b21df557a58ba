/*
 * Static helpers that the app's screens call directly. Most of them read or write the shared
 * PreferenceHelper store under "sp_" keys, or show UI on the activity AppManager reports as on
 * top, doing nothing when there is none. Launch routing, device binding and the location
 * permission flow pick their next screen from the stored device type, user info and token. Two
 * rotation methods alternate between a pair of advert activities; each keeps its own counter in
 * preferences and skips a disabled platform according to the fetched advert config. A LAN lookup
 * sweeps the subnet with UDP and then matches MACs from the kernel neighbour table, and other
 * helpers build TTS request URLs and a TLS socket factory from the system trust store.
 */
package com.dradetix.android.app.util;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.integration.AppManager;
import com.dradetix.advertlib.AdvertSdk;
import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dradetix.android.app.subscriber.BooleanSubscriber;
import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.presenter.AdvertProfitPresenter;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.entity.AdvertConfigBean;
import com.dradetix.android.entity.UserProfitInfo;
import com.dradetix.android.mvp.model.entity.AppBean;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.mvp.model.entity.DeviceInfoBean;
import com.dradetix.android.mvp.model.entity.UserInfoBean;
import com.dradetix.android.mvp.ui.activity.ConnectWIFIActivity;
import com.dradetix.android.mvp.ui.activity.DeviceTypeActivity;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.mvp.ui.activity.LoginActivity;
import com.dradetix.android.mvp.ui.activity.ScanDeviceActivity;
import com.dradetix.android.ui.activity.splash.SplashAdActivity1;
import com.dradetix.android.ui.activity.splash.SplashAdActivity2;
import com.dradetix.android.ui.activity.video.RewardVideoActivity1;
import com.dradetix.android.ui.activity.video.RewardVideoActivity2;
import com.dradetix.baseproject.base.BaseApplication;
import com.dradetix.baseproject.base.activity.PermissionHost;
import com.dradetix.baseproject.base.activity.PermissionProvider;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.dradetix.baseproject.utils.RsaCipher;
import com.jess.arms.utils.ArmsUtils;
import com.suoai.collecting.audiohelper.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AppHelper {

    /**
     * Shows a two-button dialog on the top activity. The negative button only dismisses, and
     * confirmListener runs on confirm. With no top activity nothing is shown and the listener
     * never runs.
     */
    public static void showConfirmDialog(String msg, DialogInterface.OnClickListener confirmListener) {
        Activity activity = AppManager.getAppManager().getTopActivity();
        if (activity == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton("确定", confirmListener)
                .create();
        dialog.show();
    }

    /**
     * Single-button dialog: the button dismisses first, then opens the application-details
     * settings screen for the package given in the URI. A failure to start that screen is only
     * logged.
     */
    public static void showNotificationPermissionDialog() {
        Activity activity = AppManager.getAppManager().getTopActivity();
        if (activity == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("请打开通知权限！")
                .setPositiveButton("设置", (dia, which) -> {
                    dia.dismiss();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:com.example.audiohelper"));
                        ArmsUtils.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Returns false only if getting the clipboard service or setting the clip throws; the clip is
     * plain text labelled "text".
     */
    public static boolean copyToClipboard(String text) {
        boolean success = true;
        try {
            ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * True only when the stored millisecond timestamp falls on the same local calendar day as now,
     * compared field by field as year, month and day of month; any exception yields false.
     */
    public static boolean isWxRemindedToday(Context context) {
        long longWxIgnoreRemindDate = PreferenceHelper.getInstance(context).getLong("sp_ignore_wx_remind_date");
        try {
            Date wxRemindDate = new Date(longWxIgnoreRemindDate);
            Date currDate = new Date(System.currentTimeMillis());
            if (wxRemindDate.getYear() == currDate.getYear() &&
                    wxRemindDate.getMonth() == currDate.getMonth() &&
                    wxRemindDate.getDate() == currDate.getDate()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * NEW_TASK is added so the settings screen can start from a non-activity context; a failure to
     * start it is only logged.
     */
    public static void openAppDetailsSettings(String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ArmsUtils.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getLaunchIntentForPackage returns null when that package has no launch intent, such as when
     * it is not installed, and then nothing happens.
     */
    public static void openWeChat(Context context) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ArmsUtils.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable and with only a positive button, so the dialog closes only through that
     * button, which opens the system notification-listener settings screen.
     */
    public static void showNotificationListenerDialog() {
        Activity activity = AppManager.getAppManager().getTopActivity();
        if (activity == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("为了不影响设备正常工作，请打开通知读取权限！")
                .setPositiveButton("设置", (dialogInterface, i) -> ArmsUtils.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")))
                .create();
        dialog.show();
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        try {
            String pkgName = context.getPackageName();
            // The setting holds flattened component names joined by ':', e.g.
            // "a.b/a.b.Svc:c.d/c.d.Svc". This returns true as soon as any entry's package equals
            // this app's, so any listener service from this package counts.
            final String flat = Settings.Secure.getString(
                    context.getContentResolver(),
                    "enabled_notification_listeners");
            if (!TextUtils.isEmpty(flat)) {
                final String[] names = flat.split(":");
                for (String name : names) {
                    final ComponentName cn = ComponentName.unflattenFromString(name);
                    if (cn != null) {
                        if (TextUtils.equals(pkgName, cn.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showToast(String msg) {
        // A null or empty message, or no top activity, shows nothing; otherwise a short toast is
        // centred on screen.
        if (AppManager.getAppManager().getTopActivity() != null && !TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(AppManager.getAppManager().getTopActivity(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(msg);
            toast.show();
        }
    }

    public static String encryptRsa(String plainText) {
        // The key is decoded from the Base64 constant. The plain text is encoded with the platform
        // default charset, and the cipher output is returned as Base64 in DEFAULT mode, which
        // inserts line breaks, or null if encryption throws.
        final byte[] publicKey = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC1h9BjHz60Cyl/4EuWDVS1PTncr4sg7tn5Lrry0l6iZxokH43TPxEGI211vRQMptAfNn7oRYVGxuwJ4FfIvLwmpAT9Rq35JkkYoCvRpCbFljzKsSIg1sDw3+fxt6BYPMm/qLS3jW58XzPCYB8lY/OAoV7xWumxEibfyZ1VPMypmwIDAQAB", Base64.DEFAULT);
        try {
            byte[] rsa = RsaCipher.encryptByPublicKey(plainText.getBytes(), publicKey);
            return Base64.encodeToString(rsa, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static X509TrustManager createTrustManager(Context context) {
        // 使用系统默认的证书校验
        try {
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted CAs. The first X509TrustManager it returns is used, and null comes back if
            // there is none or setup fails.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pairs with createTrustManager: the TLS context gets only the given trust manager, with
     * default key managers and randomness, and null is returned on any failure.
     */
    public static SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, new TrustManager[]{trustManager}, null);
            return sslcontext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isScanDeviceType() {
        // Device type 1 selects the scan flow. -1 is the default when nothing is stored, and
        // routeAfterLaunch writes 0, 1 or -1 derived from the device id length.
        return PreferenceHelper.getInstance().getInt("sp_device_type", -1) == 1;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network location being on does not make this true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Resolves an RxPermissions in this order: the argument, then the activity's own if it is a
     * PermissionProvider (initialised lazily), else a new one, which needs the activity to be a
     * FragmentActivity. With both location grants present it goes straight to the scan or Wi-Fi
     * screen; otherwise it explains why and asks on confirm.
     */
    public static void requestLocationPermission(Activity activity, RxPermissions rxPermissions) {
        String message = "我们需要定位权限来获取您的" + (isScanDeviceType() ? "设备" : "WIFI") + "信息，请允许我们申请定位权限来为您服务。";
        RxPermissions currentPermissions = rxPermissions;
        if (currentPermissions == null) {
            if (activity instanceof PermissionProvider) {
                PermissionProvider provider = (PermissionProvider) activity;
                if (provider.getRxPermissions() == null) {
                    provider.initRxPermissions();
                }
                currentPermissions = provider.getRxPermissions();
            } else {
                currentPermissions = new RxPermissions((FragmentActivity) activity);
            }
        }
        if (currentPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && currentPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ArmsUtils.startActivity(isScanDeviceType() ? ScanDeviceActivity.class : ConnectWIFIActivity.class);
        } else {
            // Confirm hands the resolved RxPermissions over for the request and the caller's
            // original argument for re-entry; "暂不使用" only dismisses.
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new PermissionClickListener(currentPermissions, activity, rxPermissions))
                    .setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
        }
    }

    /**
     * Read with a default of 0 when nothing is stored.
     */
    public static int getWeatherUpdateDuration() {
        return PreferenceHelper.getInstance().getInt("sp_device_weather_update_duration", 0);
    }

    /**
     * 向局域网内广播扫描请求，再从邻居表中查找 MAC 与设备号一致的 IP
     */
    public static String findDeviceNameByMac(Context context) {
        // Returns the IP whose neighbour-table MAC equals the stored device id, or "" when there
        // is no device id or no match. Send failures are logged, and the neighbour-table lookup
        // still runs afterwards.
        String deviceId = getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            DatagramSocket ds = null;
            try {
                String ip = LocalIpProvider.getLocalIp();
                String prefix = ip.substring(0, ip.lastIndexOf(".") + 1);
                String udpPacketStr = "{\"action\":\"scanDevice\"}";
                DatagramPacket dp = new DatagramPacket(udpPacketStr.getBytes(), udpPacketStr.getBytes().length);
                ds = new DatagramSocket();
                for (int i = 2; i < 255; i++) {
                    LogUtils.debugInfo("run:udp-" + prefix + i);
                    dp.setAddress(InetAddress.getByName(prefix + String.valueOf(i)));
                    // The target port comes from the integer resource device_udp_port and is set
                    // on the same packet before each send.
                    dp.setPort(BaseApplication.getInstance().getResources().getInteger(R.integer.device_udp_port));
                    ds.send(dp);
                    // After the packet to .124 is sent, the socket is closed and replaced, so the
                    // sweep uses two sockets; the finally block closes whichever one is current.
                    if (i == 124) {
                        ds.close();
                        ds = new DatagramSocket();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ds != null) {
                    ds.close();
                }
            }
            Map<String, String> neighborMacTable = AppHelper.getNeighborMacTable();
            for (String key : neighborMacTable.keySet()) {
                // The comparison is exact, so a match needs the device id stored in the table's
                // form: uppercase hex with no colons, e.g. "AABBCCDDEEFF". Entries are checked in
                // the command's output order, and the first match wins.
                if (deviceId.equals(neighborMacTable.get(key))) {
                    return key;
                }
            }
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        UserInfoBean userInfoBean = PreferenceHelper.getInstance(context).getObject("sp_user_info", UserInfoBean.class);
        // An empty stored device id is reported as null, the same as a missing user.
        return userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getDeviceId()) ? userInfoBean.getDeviceId() : null;
    }

    public static String trimTrailingZeros(String doubleStr) {
        // Only strings containing a dot are changed: "12.500" becomes "12.5", and "3.000" becomes
        // "3." and then "3", while "100" stays as it is.
        if (doubleStr.contains(".")) {
            doubleStr = doubleStr.replaceAll("0+?$", "");//去掉多余的0
            doubleStr = doubleStr.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return doubleStr;
    }

    public static boolean hasWithdrawal() {
        UserProfitInfo bean = getUserProfitInfo();
        // Needs a stored profit record whose hasWithdrawal equals 1; with no record the result is
        // false.
        return bean != null && bean.hasWithdrawal == 1;
    }

    /**
     * 读取 "ip neighbor" 的输出，得到 IP 与去掉冒号的大写 MAC 的对应表
     */
    public static Map<String, String> getNeighborMacTable() {
        // Insertion order is kept, so findDeviceNameByMac scans IPs in the order the command
        // printed them; a repeated IP keeps its first position but takes the later MAC.
        Map<String, String> macTable = new LinkedHashMap<>();
        try {
            Process p = Runtime.getRuntime().exec("ip neighbor");
            InputStream inputStream = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = in.readLine()) != null) {
                LogUtils.debugInfo("run: " + line);
                // An incomplete or failed entry has no MAC and fewer tokens: it is passed over.
                if (line.startsWith("192.") && line.split(" ").length > 4) {
                    String ip = line.split(" ")[0];
                    String mac = line.split(" ")[4];
                    macTable.put(ip, mac.replaceAll(":", "").toUpperCase());
                }
            }
            // Any exception is logged, and the entries gathered so far are returned.
            in.close();
            p.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macTable;
    }

    /**
     * 根据广告标记获取激励视频界面
     */
    public static Class getRewardVideoActivity(int advertTag) {
        // Tag 2 picks the second activity; 1, 0 or any other value falls back to the first.
        switch (advertTag) {
            case 2:
                return RewardVideoActivity2.class;
            case 1:
            default:
                return RewardVideoActivity1.class;
        }
    }

    /**
     * 轮换获取激励视频广告标记，跳过未开启的广告平台
     *
     * @return 1-穿山甲 2-优量汇
     */
    public static int getRewardVideoTag() {
        // The saved tag cycles 0 -> 1 -> 2 -> 1 and is written back before the config is checked.
        // Each skip of a disabled slot recurses and moves the saved counter on by one more step;
        // with both platforms off nothing is skipped.
        int tag = PreferenceHelper.getInstance().getInt("sp_reward_video_tag", 0);
        // Example: a saved 1 becomes 2 and is saved. If the second platform is off and the first
        // is on, the recursive call reads 2, saves 1 and returns 1, leaving the counter at 1 for
        // the next call.
        if (tag < 2) {
            tag++;
        } else {
            tag = 1;
        }
        PreferenceHelper.getInstance().putInt("sp_reward_video_tag", tag);

        // A presenter is created and the advert config fetched on every call, including each
        // recursive one.
        AdvertProfitPresenter presenter = ApiServiceFactory.create(AdvertProfitPresenter.class);
        AdvertConfigBean advertConfig = presenter.getAdvertConfig();
        if (tag == 1 && !advertConfig.isCsj() && advertConfig.isYlh()) {
            tag = getRewardVideoTag();
        } else if (tag == 2 && !advertConfig.isYlh() && advertConfig.isCsj()) {
            tag = getRewardVideoTag();
        }
        return tag;
    }

    public static void routeAfterLaunch(Activity activity) {
        // Example: a stored device id of 12 characters sets type 0, 15 characters type 1, and any
        // other length -1, overriding the type saved before. A user with no device id keeps the
        // saved type, and with no saved type either is sent to the type chooser instead.
        int deviceType = PreferenceHelper.getInstance().getInt("sp_device_type", -1);
        UserInfoBean userInfoBean = getUserInfo();
        if (-1 == deviceType && (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getDeviceId()))) {
            ArmsUtils.startActivity(DeviceTypeActivity.class);
            activity.finish();
            return;
        }

        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getDeviceId())) {
            deviceType = userInfoBean.getDeviceId().length() == 12 ? 0 : (userInfoBean.getDeviceId().length() == 15 ? 1 : -1);
            PreferenceHelper.getInstance().putInt("sp_device_type", deviceType);
        }

        // Home or Login is started only if neither is already alive, choosing Home when a token is
        // stored; the launching activity finishes in every path.
        if (!AppManager.getAppManager().activityClassIsLive(HomeActivity.class) && !AppManager.getAppManager().activityClassIsLive(LoginActivity.class)) {
            ArmsUtils.startActivity(!TextUtils.isEmpty(PreferenceHelper.getInstance(activity).getString("sp_user_token"))
                    ? HomeActivity.class
                    : LoginActivity.class);
        }
        activity.finish();
    }

    public static void requestRewardVideo(PermissionProvider provider, int adSlotId) {
        loadRewardVideoInfo(provider, adSlotId, null);
    }

    /**
     * With no verify string, the slot result for adSlotId is fetched; otherwise the verify string
     * is reported and adSlotId is not used. Either way the provider finishes when the call ends,
     * and a success also stores the returned integer under "sp_reward_video_info".
     */
    public static void loadRewardVideoInfo(PermissionProvider provider, int adSlotId, String rewardVerfiy) {
        ResponseSubscriber<BaseResponse<Integer>> subscriber = new ResponseSubscriber<BaseResponse<Integer>>(provider, provider) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                provider.finish();
            }

            @Override
            protected void onSuccess(BaseResponse<Integer> response) {
                int rewardProfit = response.getData();
                PreferenceHelper.getInstance().putInt("sp_reward_video_info", rewardProfit);
                provider.finish();
            }
        };
        if (TextUtils.isEmpty(rewardVerfiy)) {
            ApiServiceFactory.create(AdvertProfitPresenter.class).getAdSlotResult(adSlotId).subscribe(subscriber);
        } else {
            ApiServiceFactory.create(AdvertProfitPresenter.class).reportAdvert(rewardVerfiy).subscribe(subscriber);
        }
    }

    /**
     * Confirm opens the scan screen when the stored device type is 1 and the Wi-Fi screen
     * otherwise, the same choice isScanDeviceType makes; there is no cancel button.
     */
    public static void showBindDeviceDialog() {
        if (AppManager.getAppManager().getTopActivity() == null) {
            return;
        }
        new AlertDialog.Builder(AppManager.getAppManager().getTopActivity())
                .setTitle("提示")
                .setMessage("未绑定相关设备，是否去绑定？")
                .setPositiveButton("确定", (dialogInterface, i) -> ArmsUtils.startActivity(1 == PreferenceHelper.getInstance().getInt("sp_device_type", -1) ? ScanDeviceActivity.class : ConnectWIFIActivity.class))
                .create().show();
    }

    public static String getUserToken() {
        return PreferenceHelper.getInstance().getString("sp_user_token");
    }

    public static void showSoftKeyboard(View view) {
        if (view == null || view.getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hiding goes through the view's window token, so the view passed must be attached to the
     * window that shows the keyboard.
     */
    public static void hideSoftKeyboard(View view) {
        if (view == null || view.getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 7 gives "07"; values of 10 and above are returned unchanged, e.g. 12 gives "12".
     */
    public static String padTwoDigits(int digits) {
        return digits < 10 ? "0" + digits : String.valueOf(digits);
    }

    /**
     * Returns the MD5 digest from ArmsUtils; buildTtsAudioUrl uses it as the audio file name, so
     * equal messages map to the same URL.
     */
    public static String encodeText(String msg) {
        return ArmsUtils.encodeToMD5(msg);
    }

    /**
     * Index 0 holds the API key and index 1 the secret, both read from preferences on each call.
     */
    public static String[] getBaiduApiKeys(Context context) {
        return new String[]{
                PreferenceHelper.getInstance(context).getString("sp_baidu_api_key"),
                PreferenceHelper.getInstance(context).getString("sp_baidu_api_secret")
        };
    }

    public static String buildTtsUrlWithVoice(Context context, String voice, int speaker) {
        String ttsMessage = "";
        try {
            // The text is URL-encoded twice, so each '%' from the first pass becomes "%25": "a b"
            // gives "a+b" and then "a%2Bb". If UTF-8 is reported unsupported, a fixed pre-encoded
            // text is sent instead.
            String temp = URLEncoder.encode(voice, "utf-8");
            ttsMessage = URLEncoder.encode(temp, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ttsMessage = "%25E5%25AD%2597%25E7%25AC%25A6%25E9%259B%2586%25E8%25BD%25AC%25E6%258D%25A2%25E5%25BC%2582%25E5%25B8%25B8";
        }
        String ttsToken = PreferenceHelper.getInstance(context).getString("sp_baidu_tts_token");
        // Unlike buildTtsUrl, the cuid is a fixed string and per comes from the speaker argument
        // rather than from "sp_audio_tts_type".
        return String.format(Locale.getDefault(), "https://tsn.baidu.com/text2audio?lan=zh&ctp=1&cuid=%s&tok=%s&tex=%s&vol=9&per=%d&spd=5&pit=5&aue=3", "123456789", ttsToken, ttsMessage, speaker);
    }

    public static String buildTtsUrl(Context context, String voice) {
        String ttsMessage = "";
        try {
            String temp = URLEncoder.encode(voice, "utf-8");
            ttsMessage = URLEncoder.encode(temp, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ttsMessage = "%25E5%25AD%2597%25E7%25AC%25A6%25E9%259B%2586%25E8%25BD%25AC%25E6%258D%25A2%25E5%25BC%2582%25E5%25B8%25B8";
        }
        // The stored TTS type (default 0) becomes the per parameter and the stored device id the
        // cuid; the token is whatever was last saved under "sp_baidu_tts_token".
        int ttsType = PreferenceHelper.getInstance(context).getInt("sp_audio_tts_type", 0);
        String ttsToken = PreferenceHelper.getInstance(context).getString("sp_baidu_tts_token");
        String deviceId = PreferenceHelper.getInstance(context).getString("sp_device_id");
        return String.format(Locale.getDefault(), "https://tsn.baidu.com/text2audio?lan=zh&ctp=1&cuid=%s&tok=%s&tex=%s&vol=9&per=%d&spd=5&pit=5&aue=3", deviceId, ttsToken, ttsMessage, ttsType);
    }

    public static UserInfoBean getUserInfo() {
        return PreferenceHelper.getInstance().getObject("sp_user_info", UserInfoBean.class);
    }

    /**
     * The token, user and device info are removed from the one preference store.
     */
    public static void clearUserInfo(Context context) {
        PreferenceHelper.getInstance(context).remove("sp_user_token");
        PreferenceHelper.getInstance().remove("sp_user_info");
        PreferenceHelper.getInstance().remove("sp_device_info");
    }

    public static boolean hasBoundDevice(Context context) {
        // The same test getDeviceId makes: a stored user with a non-empty device id.
        UserInfoBean userInfo = PreferenceHelper.getInstance(context).getObject("sp_user_info", UserInfoBean.class);
        return !(userInfo == null || TextUtils.isEmpty(userInfo.getDeviceId()));
    }

    public static Class getSplashAdActivity() {
        // The same rotation as getRewardVideoTag, but with its own counter "sp_splash_ad_tag", so
        // splash and reward slots alternate independently. Each skip of a disabled slot recurses
        // and advances this counter again.
        int tag = PreferenceHelper.getInstance().getInt("sp_splash_ad_tag", 0);
        if (tag < 2) {
            tag++;
        } else {
            tag = 1;
        }
        PreferenceHelper.getInstance().putInt("sp_splash_ad_tag", tag);

        AdvertProfitPresenter presenter = ApiServiceFactory.create(AdvertProfitPresenter.class);
        AdvertConfigBean advertConfig = presenter.getAdvertConfig();
        if (tag == 1 && !advertConfig.isCsj() && advertConfig.isYlh()) {
            return getSplashAdActivity();
        }
        if (tag == 2 && !advertConfig.isYlh() && advertConfig.isCsj()) {
            return getSplashAdActivity();
        }
        // After any skips, tag 2 maps to the second splash activity and 1 to the first.
        switch (tag) {
            case 2:
                return SplashAdActivity2.class;
            case 1:
            default:
                return SplashAdActivity1.class;
        }
    }

    public static UserProfitInfo getUserProfitInfo() {
        return PreferenceHelper.getInstance().getObject("sp_user_profit_info", UserProfitInfo.class);
    }

    public static String buildTtsAudioUrl(String message) {
        int ttsType = PreferenceHelper.getInstance().getInt("sp_audio_tts_type", 0);
        // The file name is the MD5 of the message and per is the stored TTS type, so changing the
        // type yields a different URL for the same text.
        return String.format(Locale.getDefault(), "http://voice-host.example/spd5/pit5/vol5/per%d/%s.mp3", ttsType, encodeText(message));
    }

    /**
     * Copies the identifying and regex fields, but sets the package to a fixed value and forces
     * notify on instead of taking either from the source.
     */
    public static AppBean copyAppBean(AppBean appBean) {
        AppBean temp = new AppBean();
        temp.setApp_id(appBean.getApp_id());
        temp.setApp_name(appBean.getApp_name());
        temp.setApp_package("com.example.audiohelper");
        temp.setChannelCode(appBean.getChannelCode());
        temp.setCustCode(appBean.getCustCode());
        temp.setRegular_express(appBean.getRegular_express());
        temp.setMoney_regular_expression(appBean.getMoney_regular_expression());
        temp.setNotify(true);
        return temp;
    }

    /**
     * 获取用户手机号，needSecret 为 true 时第 4 到第 7 位用 * 代替
     */
    public static String getUserMobile(boolean needSecret) {
        // Masking replaces indices 3 to 6, e.g. "12345678901" gives "123****8901". A stored user
        // is required; otherwise "" is returned.
        UserInfoBean userInfoBean = PreferenceHelper.getInstance().getObject("sp_user_info", UserInfoBean.class);
        if (userInfoBean != null) {
            String userMobile = userInfoBean.getMobile();
            if (!needSecret) {
                return userMobile;
            }
            StringBuilder secret = new StringBuilder();
            for (int i = 0; i < userMobile.length(); i++) {
                if (i >= 3 && i <= 6) {
                    secret.append("*");
                } else {
                    secret.append(userMobile.substring(i, i + 1));
                }
            }
            return secret.toString();
        }
        return "";
    }

    /**
     * Ready once the user info is stored and, for a user with a bound device, its device info too.
     */
    public static boolean isReady(Context context) {
        // Example: a user with no device id is ready at once, while one with a device id waits
        // until "sp_device_info" holds a DeviceInfoBean.
        UserInfoBean userInfo = getUserInfo();
        return userInfo != null && (TextUtils.isEmpty(userInfo.getDeviceId())
                || PreferenceHelper.getInstance(context).getObject("sp_device_info", DeviceInfoBean.class) != null);
    }

    /**
     * Restricted while the advert SDK is disabled: the earning tab then stays away.
     */
    public static boolean isRestricted() {
        return AdvertSdk.isAdvertDisabled();
    }

    /**
     * The constructor's first argument lands in rxPermissions, which is used for the request. Its
     * third lands in permissions, the caller's original argument, which is passed back on
     * re-entry.
     */
    static class PermissionClickListener implements DialogInterface.OnClickListener {

        Activity activity;
        RxPermissions permissions;
        RxPermissions rxPermissions;

        PermissionClickListener(RxPermissions rxPermissions, Activity activity, RxPermissions permissions) {
            this.rxPermissions = rxPermissions;
            this.activity = activity;
            this.permissions = permissions;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The activity is passed as host only when it is a PermissionHost, otherwise null.
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new PermissionSubscriber((PermissionHost) (activity instanceof PermissionHost ? activity : null)));
        }

        class PermissionSubscriber extends BooleanSubscriber<Boolean> {

            PermissionSubscriber(PermissionHost host) {
                super(host);
            }

            @Override
            protected void onSuccess(Boolean data) {
                // Whatever data holds, re-entering requestLocationPermission re-checks both
                // grants, then navigates or shows the explanation dialog again.
                requestLocationPermission(activity, permissions);
            }
        }
    }
}
