/*
 * A static page whose layout holds the whole policy text. This class only names the layout and the
 * title.
 */
package com.dradetix.android.mvp.ui.activity;

import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/** Privacy policy page. */
public class PrivacyActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public String getTitleText() {
        return "隐私政策";
    }
}
