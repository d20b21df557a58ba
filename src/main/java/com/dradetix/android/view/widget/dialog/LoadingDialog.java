/*
 * Shows a blocking progress dialog and listens on EventBus while it is visible. Each tagged user
 * or device update arrives on the main thread, rechecks AppHelper.isReady and dismisses the dialog
 * once that holds. Registration starts in showDialog and ends on any dismissal, so updates outside
 * that window are ignored.
 */
package com.dradetix.android.view.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.mvp.model.entity.DeviceInfoBean;
import com.dradetix.android.mvp.model.entity.UserInfoBean;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/** "加载中" until AppHelper.isReady after a user or device update. */
public class LoadingDialog {

    private final Context mContext;
    private final ProgressDialog mDialog;

    public LoadingDialog(Context context, boolean cancelable) {
        mContext = context;
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("加载中...");
        mDialog.setCancelable(cancelable);
        // Unregisters on every dismissal path, including a user cancel when cancelable is true, so
        // a closed dialog stops receiving updates.
        mDialog.setOnDismissListener(d -> EventBus.getDefault().unregister(this));
    }

    public void showDialog() {
        // Registration is what connects this instance to the two @Subscriber methods; without it
        // the dialog would never close by itself.
        EventBus.getDefault().register(this);
        mDialog.show();
    }

    public void dismissDialog() {
        EventBus.getDefault().unregister(this);
        mDialog.dismiss();
    }

    @Subscriber(tag = "user_info_update", mode = ThreadMode.MAIN)
    public void onUserInfoUpdate(UserInfoBean bean) {
        dismissWhenReady();
    }

    @Subscriber(tag = "device_info_update", mode = ThreadMode.MAIN)
    public void onDeviceInfoUpdate(DeviceInfoBean bean) {
        dismissWhenReady();
    }

    private void dismissWhenReady() {
        // One update alone does not close the dialog; it stays until AppHelper reports ready,
        // whichever event arrives last.
        if (AppHelper.isReady(mContext)) {
            dismissDialog();
        }
    }
}
