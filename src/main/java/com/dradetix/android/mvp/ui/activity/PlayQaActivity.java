/*
 * A static tutorial page: the layout holds all the content, and the base activity only adds the
 * title below.
 */
package com.dradetix.android.mvp.ui.activity;

import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

/** Usage tutorial page. */
public class PlayQaActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_qa;
    }

    @Override
    public String getTitleText() {
        return "操作教程";
    }
}
