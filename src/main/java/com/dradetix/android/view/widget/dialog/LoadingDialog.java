package com.dradetix.android.view.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.mvp.model.entity.DeviceInfoBean;
import com.dradetix.android.mvp.model.entity.UserInfoBean;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * "加载中" shown while the app's data is not ready; it goes away by itself once
 * AppHelper.isReady is true after a user_info_update (or a device_info_update).
 */
public class LoadingDialog {

    private final Context mContext;
    private final AlertDialog mDialog;
    private boolean mRegistered;

    public LoadingDialog(Context context, boolean cancelable) {
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (20 * density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        mDialog = new AlertDialog.Builder(context)
                .setView(content)
                .setCancelable(cancelable)
                .create();
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.setOnDismissListener(d -> unregister());
    }

    public void showDialog() {
        if (!mRegistered) {
            EventBus.getDefault().register(this);
            mRegistered = true;
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        unregister();
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Subscriber(tag = "user_info_update", mode = ThreadMode.MAIN)
    public void onUserInfoUpdate(UserInfoBean bean) {
        dismissWhenReady();
    }

    /** A bound device makes the app ready only once its info is known too. */
    @Subscriber(tag = "device_info_update", mode = ThreadMode.MAIN)
    public void onDeviceInfoUpdate(DeviceInfoBean bean) {
        dismissWhenReady();
    }

    private void dismissWhenReady() {
        if (AppHelper.isReady(mContext)) {
            dismissDialog();
        }
    }

    private void unregister() {
        if (mRegistered) {
            mRegistered = false;
            EventBus.getDefault().unregister(this);
        }
    }
}
