package com.dradetix.android.mvp.ui.activity;

import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/**
 * The user agreement (a static page; the text is in its layout).
 */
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
