/*
 * Page with one button that opens the system accessibility settings, so the user can enable a
 * service there.
 */
package com.dradetix.android.mvp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/** Opens the accessibility settings. */
public class AccessibilityActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accessibility;
    }

    @Override
    public String getTitleText() {
        return "无障碍服务";
    }

    @Override
    protected void initView() {
        // A device without that settings screen throws ActivityNotFoundException, which becomes a
        // toast instead of a crash.
        findViewById(R.id.bt_open_accessibility).setOnClickListener(v -> {
            try {
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            } catch (ActivityNotFoundException e) {
                AppHelper.showToast("无法打开无障碍设置");
            }
        });
    }
}
