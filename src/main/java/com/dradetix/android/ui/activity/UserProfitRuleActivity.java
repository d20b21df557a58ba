/*
 * Shows a fixed earnings-explanation page: the layout holds the content, the title is set here,
 * and both setup hooks are empty.
 */
package com.dradetix.android.ui.activity;

import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

public class UserProfitRuleActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_profit_rule;
    }

    @Override
    public String getTitleText() {
        return "收益说明";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
