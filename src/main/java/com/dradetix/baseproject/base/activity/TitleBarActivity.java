/*
 * Activity base that wraps every setContentView layout under a TitleBar built from overridable
 * title, right-text and click hooks.
 */
package com.dradetix.baseproject.base.activity;

import com.dradetix.baseproject.widget.TitleBar;

/** An activity with a TitleBar above its content. */
public abstract class TitleBarActivity extends PermissionProvider {

    protected TitleBar mTitleBar;

    @Override
    public void setContentView(int layoutResID) {
        mTitleBar = new TitleBar(this);
        mTitleBar.setTitleText(getTitleText());
        // Also shows the back label; by default a back click finishes the activity.
        mTitleBar.setOnBackClickListener(v -> onBackClick());
        // The default null right text hides the right label.
        mTitleBar.setRightText(getRightText());
        mTitleBar.setOnRightClickListener(v -> onRightClick());
        super.setContentView(mTitleBar.wrap(getLayoutInflater().inflate(layoutResID, null)));
    }

    public String getTitleText() {
        return "";
    }

    public String getRightText() {
        return null;
    }

    public void onRightClick() {
    }

    public void onBackClick() {
        finish();
    }
}
