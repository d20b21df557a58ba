/*
 * Shown on first use. The next button marks the guide as done and opens the permission screen.
 */
package com.dradetix.android.ui.activity;

import android.content.Intent;

import com.dradetix.android.mvp.ui.activity.PermissionActivity;
import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.suoai.collecting.audiohelper.R;

/** First-use guide. */
public class GuideActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public String getTitleText() {
        return "新手指引";
    }

    @Override
    protected void initView() {
        findViewById(R.id.bt_guide_next).setOnClickListener(v -> {
            // The flag is written before leaving, so sp_use_guide_finish is already true when the
            // next screen opens.
            PreferenceHelper.getInstance().putBoolean("sp_use_guide_finish", true);
            startActivity(new Intent(this, PermissionActivity.class));
            // Finishing removes the guide from the back stack, so back from the permission screen
            // does not return to it.
            finish();
        });
    }
}
