package com.dradetix.android.mvp.ui.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/**
 * The installed version (versionName from the package manager).
 */
public class AboutVersionActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_version;
    }

    @Override
    public String getTitleText() {
        return "当前版本";
    }

    @Override
    protected void initView() {
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：v" + versionName);
    }
}
