/*
 * A static page whose layout holds all the questions and answers. This class only supplies the
 * layout and the title.
 */
package com.dradetix.android.mvp.ui.activity;

import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/** Frequently asked questions page. */
public class QaActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qa;
    }

    @Override
    public String getTitleText() {
        return "常见问题";
    }
}
