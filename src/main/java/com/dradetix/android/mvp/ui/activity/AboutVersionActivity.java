/*
 * Shows the installed app's versionName under a fixed title.
 */
package com.dradetix.android.mvp.ui.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/** The installed versionName. */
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
        try {
            // Reads this package's versionName and shows it with a v prefix.
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("当前版本：v" + name);
        } catch (PackageManager.NameNotFoundException e) {
            // cannot happen for the app's own package
        }
    }
}
