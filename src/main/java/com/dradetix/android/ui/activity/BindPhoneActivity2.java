/*
 * Lets the user bind or unbind the device ID saved in preferences under "sp_device_id", then
 * returns to HomeActivity. The "is_bind" extra given to start decides which action button shows;
 * the phone layout is always hidden and only the device layout is used. Binding sends the saved ID
 * through DeviceService, and on success tells the BLE device to end and disconnect before opening
 * HomeActivity. Unbinding, after a confirm dialog, clears the saved ID once the server replies
 * with success. Pressing back in bind mode with a connected device asks first and sends the same
 * end command before finishing.
 */
package com.dradetix.android.ui.activity;

import com.jess.arms.utils.ArmsUtils;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradetix.android.app.device.DeviceIdFetcher;
import com.dradetix.android.app.subscriber.ResponseSubscriber;
import com.dradetix.android.app.utils.DeviceInfoHelper;
import com.dradetix.android.app.utils.DeviceUtils;
import com.dradetix.android.ble.device.core.BleDeviceManager;
import com.dradetix.android.mvp.model.entity.BaseResponse;
import com.dradetix.android.mvp.ui.activity.HomeActivity;
import com.dradetix.android.net.api.DeviceService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.dradetix.android.app.util.AppHelper;
import com.clj.fastble.exception.BleException;
import com.suoai.collecting.audiohelper.R;

import com.clj.fastble.callback.BleWriteCallback;

public class BindPhoneActivity2 extends TitleBarActivity implements View.OnClickListener {

    /**
     * Fields are filled by BindPhoneActivity2_ViewBinding from the layout; the phone and code
     * views exist there but their ll_phone container is hidden in initView.
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.bt_bind)
    Button mBtBind;
    @BindView(R.id.bt_unbind)
    Button mBtUnbind;

    @BindView(R.id.et_device)
    EditText mEtDevice;
    @BindView(R.id.bt_device)
    Button mBtDevice;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.ll_device)
    LinearLayout mLlDevice;

    /**
     * isBind true shows the bind button, false the unbind button; initView reads it back under the
     * same key.
     */
    public static void start(Context context, boolean isBind) {
        Intent intent = new Intent(context, BindPhoneActivity2.class);
        intent.putExtra("is_bind", isBind);
        context.startActivity(intent);
    }

    /**
     * Defaults to bind mode; initView overwrites it from the intent, also defaulting to true when
     * the extra is absent.
     */
    private boolean isBind = true;

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone2;
    }


    @Override
    protected void initView() {
        isBind = getIntent().getBooleanExtra("is_bind", true);

        mTvSendCode.setOnClickListener(this);
        mBtBind.setOnClickListener(this);
        mBtUnbind.setOnClickListener(this);
        mBtDevice.setOnClickListener(this);

        // Prefills the device field if an ID is already saved, for example by
        // DeviceNetConfigActivity just before it starts this screen.
        loadDeviceId();
        // 通过控制这两个布局的显示/隐藏 来控制显示 手机号绑定/设备唯一码绑定
        mLlPhone.setVisibility(View.GONE);
        mLlDevice.setVisibility(View.VISIBLE);

        // Exactly one of the two action buttons is visible, so the user is offered either bind or
        // unbind, never both.
        if (isBind) {
            mBtBind.setVisibility(View.VISIBLE);
            mBtUnbind.setVisibility(View.GONE);
            mTitleBar.setTitleText("");
        } else {
            mBtBind.setVisibility(View.GONE);
            mBtUnbind.setVisibility(View.VISIBLE);
            mTitleBar.setTitleText("");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // Only bind mode with a live connection asks for confirmation; when not connected a toast
        // shows and back proceeds, and unbind mode always goes straight back.
        if (isBind) {
            if (DeviceUtils.isConnected()) {
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage("确定退出绑定吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Disconnect runs in both write callbacks, so the link is dropped
                                // whether or not the end command is written.
                                BleDeviceManager.getInstance().sendEndCommand(new BleWriteCallback() {
                                    @Override
                                    public void onWriteSuccess(int cmdCode, int result, byte[] data) {
                                        BleDeviceManager.getInstance().disconnect();
                                    }

                                    @Override
                                    public void onWriteFailure(BleException exception) {
                                        BleDeviceManager.getInstance().disconnect();
                                    }
                                });
                                // Finishes right after queuing the write, without waiting for
                                // either callback.
                                finish();
                            }
                        })
                        .create().show();

            } else {
                AppHelper.showToast("");
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_device:
                // The loading indicator stays until the fetcher calls back; the field is then
                // refreshed from the saved preference, not from the callback's result.
                showLoading();
                DeviceIdFetcher.getInstance(this).fetch(result -> {
                    hideLoading();
                    loadDeviceId();
                });
                // Runs alongside the fetch; its result map is ignored here.
                DeviceInfoHelper.request(this, map -> {
                });
                break;
            case R.id.bt_bind:
                // Sends whatever ID is saved under sp_device_id, the same key loadDeviceId
                // displays.
                ApiServiceFactory.create(DeviceService.class)
                        .bindDevice(PreferenceHelper.getInstance().getString("sp_device_id"))
                        .subscribe(new ResponseSubscriber<BaseResponse>(this, this) {
                            @Override
                            protected void onSuccess(BaseResponse response) {
                                AppHelper.showToast("");
                                // After a successful bind, ends the BLE session, disconnects in
                                // either outcome, and opens HomeActivity without waiting for the
                                // write.
                                BleDeviceManager.getInstance().sendEndCommand(new BleWriteCallback() {
                                    @Override
                                    public void onWriteSuccess(int cmdCode, int result, byte[] data) {
                                        BleDeviceManager.getInstance().disconnect();
                                    }

                                    @Override
                                    public void onWriteFailure(BleException exception) {
                                        BleDeviceManager.getInstance().disconnect();
                                    }
                                });
                                ArmsUtils.startActivity(HomeActivity.class);
                            }
                        });
                break;
            case R.id.bt_unbind:
                // The dialog has only a positive button, so dismissing it leaves the binding
                // unchanged.
                showUnbindDialog();
                break;
            default:
                break;
        }
    }

    private void showUnbindDialog() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("确定解绑？解绑后就不会播放收款消息哦！！！")
                .setPositiveButton("确定", (dialog, which) -> unbindDevice())
                .create().show();
    }

    /**
     * Takes no ID; on success it empties the saved ID so loadDeviceId no longer prefills it, then
     * shows a dialog that cannot be cancelled and whose only button opens HomeActivity.
     */
    private void unbindDevice() {
        ApiServiceFactory.create(DeviceService.class).unbindDevice().subscribe(new ResponseSubscriber<BaseResponse>(this, this) {
            @Override
            protected void onSuccess(BaseResponse response) {
                PreferenceHelper.getInstance().put("sp_device_id", "");
                new android.support.v7.app.AlertDialog.Builder(BindPhoneActivity2.this)
                        .setTitle("")
                        .setMessage("")
                        .setCancelable(false)
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            ArmsUtils.startActivity(HomeActivity.class);
                        })
                        .create()
                        .show();
            }
        });
    }

    @Override
    public String getTitleText() {
        return "";
    }

    /**
     * A null or empty saved value leaves the field as it is, so any text already in it stays.
     */
    private void loadDeviceId() {
        String id = PreferenceHelper.getInstance(this).getString("sp_device_id");
        if (!TextUtils.isEmpty(id)) {
            mEtDevice.setText(id);
        }
    }
}
