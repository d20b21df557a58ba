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

/**
 * Compares the server's version with the installed one and offers the download when the
 * server's is newer.
 */
public final class UpdateChecker {

    private UpdateChecker() {
    }

    /**
     * @param manual     asked for by the user: "已是最新版本" is shown when there is nothing newer
     * @param onContinue run when the user declines the update
     * @return true when a newer version is offered (going on is then left to onContinue)
     */
    public static boolean checkUpdate(AndroidVersionBean bean, boolean manual, Runnable onContinue) {
        Activity activity = AppManager.getAppManager().getTopActivity();
        Context context = activity != null ? activity : BaseApplication.getInstance();
        if (bean == null || context == null || bean.getVersionCode() <= installedVersionCode(context)) {
            if (manual) {
                AppHelper.showToast("已是最新版本");
            }
            return false;
        }
        if (activity == null) {
            return false;
        }
        String content = TextUtils.isEmpty(bean.getContent()) ? "版本 " + bean.getVersionName() : bean.getContent();
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("更新", (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownloadUrl())));
                    } catch (ActivityNotFoundException | NullPointerException e) {
                        AppHelper.showToast("无法打开下载地址");
                        if (onContinue != null) {
                            onContinue.run();
                        }
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    if (onContinue != null) {
                        onContinue.run();
                    }
                })
                .create().show();
        return true;
    }

    /** The versionCode of the installed package (the manifest's). */
    static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
