/*
 * Configures a device's Wi-Fi with the ssid and password from the launching intent, running three
 * routes at once: a WifiConfigTask, messages from WifiConfigSender, and the DeviceIdReceiver
 * stream. A 30-second ticker drives the progress ring. When the sender or the receiver reports a
 * device ID, onConfigSuccess stops the ticker, shows 100 and offers to bind; accepting saves the
 * ID under sp_device_id and opens BindPhoneActivity2 in bind mode. If the ticker reaches 30 first
 * a timeout dialog closes the screen; onDestroy cancels the task and releases the sender.
 */
package com.dradetix.android.ui.activity;

import timber.log.Timber;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;

import com.dradetix.android.app.WifiConfigSender;
import com.dradetix.android.app.subscriber.BooleanSubscriber;
import com.dradetix.android.ui.widget.CircleProgressView;
import com.dradetix.android.wifi.DeviceIdReceiver;
import com.dradetix.android.wifi.config.ConfigCallback;
import com.dradetix.android.wifi.config.WifiConfigParams;
import com.dradetix.android.wifi.config.WifiConfigTask;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.suoai.collecting.audiohelper.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DeviceNetConfigActivity extends TitleBarActivity {
    @BindView(R.id.tv_log)
    TextView mTvLog;
    @BindView(R.id.progress)
    CircleProgressView mProgressView;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;

    /**
     * Kept so onDestroy can cancel it.
     */
    private WifiConfigTask configTask;
    /**
     * Captured in doOnSubscribe so onConfigSuccess can stop the countdown early.
     */
    private Disposable timerDisposable = null;

    public static void start(Activity activity, String ssid, String pwd) {
        Intent intent = new Intent(activity, DeviceNetConfigActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", pwd);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_net_config;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Emits 1 to 30, the first at once and then once per second; progress is 3.3 times the
        // count, so 10 gives 33 and 30 gives 99, and only success shows 100.
        Observable.intervalRange(1, 30, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> timerDisposable = disposable)
                .subscribe(new BooleanSubscriber<Long>(this) {
                    @Override
                    protected void onSuccess(Long seconds) {
                        int progress = (int) (3.3 * seconds);
                        updateProgress(progress);
                        // The final tick is 30, so the timeout dialog appears as the count ends
                        // unless success has already disposed the timer.
                        if (seconds == 30) {
                            onConfigTimeout();
                        }
                    }
                });
        listenForDeviceId();
        startConfigTask();
        sendWifiConfig();
    }

    private void listenForDeviceId() {
        DeviceIdReceiver.getInstance().receive()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanSubscriber<String>(this) {
                    @Override
                    protected void onSuccess(String deviceId) {
                        Timber.d("", deviceId);
                        onConfigSuccess(deviceId);
                    }
                });
    }

    private void sendWifiConfig() {
        WifiConfigSender.getInstance().send(getSsid(), getPassword(), new WifiConfigSender.OnMessageListener() {
            @Override
            public void onMessage(String data) {
                showLog(data);
                // For a message that passes the prefix check, the ID is the text after the first
                // colon, e.g. "id:AB12" gives "AB12"; with no colon indexOf returns -1 and the
                // whole message is used.
                if (data.startsWith("")) {
                    int index = data.indexOf(":");
                    String deviceId = data.substring(index + 1);
                    onConfigSuccess(deviceId);
                }
            }
        });
    }

    private void startConfigTask() {
        // Its callback only changes the status text and never reports an ID, so success here does
        // not finish configuration.
        configTask = new WifiConfigTask(new WifiConfigParams(getSsid(), getPassword()), configCallback);
        configTask.execute();
    }

    private void showLog(String log) {
        // Returns early once unbinding has nulled the view, so late callbacks don't touch it.
        if (mTvLog == null) {
            return;
        }
        mTvLog.setText(log);
    }

    private void showStatus(String status) {
        if (mTvLog == null) {
            return;
        }
        mTvLog.setText(status);
    }

    private void updateProgress(int progress) {
        // Drawn against a maximum of 100, matching the 0 to 100 values from the timer and
        // onConfigSuccess.
        mProgressView.setProgress(progress, 100L);
        mTvProgress.setText(String.format(Locale.getDefault(), "", progress, "%"));
    }

    private void onConfigSuccess(String id) {
        // Stopping the timer first keeps a later tick from raising the timeout dialog over this
        // one.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        updateProgress(100);
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("网络配置成功，是否需要绑定设备？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // The ID is saved only on confirmation, and BindPhoneActivity2 reads it back
                    // under this key to prefill its field.
                    PreferenceHelper.getInstance(this).put("sp_device_id", id);
                    BindPhoneActivity2.start(this, true);
                    finish();
                })
                .setNegativeButton("取消", (dialog, which) -> finish())
                .create().show();
    }

    private void onConfigTimeout() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("网络配置超时。")
                .setPositiveButton("确定", (dialog, which) -> finish())
                .create().show();
    }

    private String getSsid() {
        return getIntent().getStringExtra("ssid");
    }

    private String getPassword() {
        return getIntent().getStringExtra("password");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK updates the log; the second call replaces the first
        // text since both set the same view.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                showLog("蓝牙配置成功");
                showLog("");
            }
        }
    }

    private ConfigCallback configCallback = new ConfigCallback() {
        @Override
        public void onFailed() {
            showStatus("");
        }

        @Override
        public void onSuccess() {
            showStatus("");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels with interruption allowed, drops the callback reference and releases the sender
        // before the activity goes.
        if (configTask != null) {
            configTask.cancel(true);
        }
        configCallback = null;
        WifiConfigSender.getInstance().release();
        super.onDestroy();
    }

    @Override
    public String getTitleText() {
        return "";
    }
}
