/*
 * Compares the backend's version code with the installed one. If the backend's is newer, it shows
 * a dialog that cannot be cancelled on the top activity. 更新 opens the download URL in a viewer,
 * while 取消 or a failure to open runs onContinue.
 */
package com.dradetix.android.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.entity.AndroidVersionBean;
import com.dradetix.baseproject.base.BaseApplication;
import com.jess.arms.integration.AppManager;

/** Offers the download of a newer version. */
public final class UpdateChecker {

    private UpdateChecker() {
    }

    /** True when a newer version is offered; onContinue runs if the user declines it. */
    public static boolean checkUpdate(AndroidVersionBean bean, boolean manual, Runnable onContinue) {
        Activity activity = AppManager.getAppManager().getTopActivity();
        // A null bean counts as up to date. The installed code is read through the top activity
        // or, without one, the application. For example, an offered 12 against an installed 12
        // returns false.
        if (bean == null || bean.getVersionCode() <= installedVersionCode(activity != null ? activity : BaseApplication.getInstance())) {
            if (manual) {
                AppHelper.showToast("已是最新版本");
            }
            return false;
        }
        // The version is newer, but with no activity to host the dialog, the caller is told no
        // update was offered.
        if (activity == null) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(TextUtils.isEmpty(bean.getContent()) ? "版本 " + bean.getVersionName() : bean.getContent())
                .setCancelable(false)
                .setPositiveButton("更新", (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownloadUrl())));
                    } catch (ActivityNotFoundException | NullPointerException e) {
                        AppHelper.showToast("无法打开下载地址");
                        onContinue.run();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> onContinue.run())
                .create().show();
        return true;
    }

    private static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any offered code above 0 is treated as
            // newer.
            return 0;
        }
    }
}
