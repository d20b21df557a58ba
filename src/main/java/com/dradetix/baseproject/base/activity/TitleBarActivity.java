package com.dradetix.baseproject.base.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dradetix.baseproject.widget.TitleBar;

/**
 * An activity with a TitleBar above its content: back text (onBackClick), title (getTitleText)
 * and an optional right text (getRightText, onRightClick).
 */
public abstract class TitleBarActivity extends PermissionProvider {

    protected TitleBar mTitleBar;

    @Override
    public void setContentView(int layoutResID) {
        mTitleBar = new TitleBar(this);
        mTitleBar.setTitleText(getTitleText());
        mTitleBar.setOnBackClickListener(v -> onBackClick());
        mTitleBar.setRightText(getRightText());
        mTitleBar.setOnRightClickListener(v -> onRightClick());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    public String getTitleText() {
        return "";
    }

    /** Null hides the right text. */
    public String getRightText() {
        return null;
    }

    public void onRightClick() {
    }

    public void onBackClick() {
        finish();
    }
}
