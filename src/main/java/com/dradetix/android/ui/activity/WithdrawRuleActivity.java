/*
 * Shows a fixed page explaining withdrawals: the layout carries the text, the title is set here,
 * and both setup hooks are empty.
 */
package com.dradetix.android.ui.activity;

import com.dradetix.baseproject.base.activity.TitleBarActivity;
import com.suoai.collecting.audiohelper.R;

public class WithdrawRuleActivity extends TitleBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_rule;
    }

    @Override
    public String getTitleText() {
        return "提现说明";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
