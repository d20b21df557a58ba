/*
 * Static page: the layout carries the agreement text and the title bar a fixed heading; nothing is
 * loaded.
 */
package com.dradetix.android.mvp.ui.activity;

import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/** User agreement page. */
public class AgreementActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public String getTitleText() {
        return "用户协议";
    }
}
