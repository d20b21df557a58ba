/*
 * MVP activity whose createTitleBar always returns a bar built from overridable title, help-text
 * and listener hooks, and ignores getTitleResId. initView is split into initSteps followed by
 * initListeners.
 */
package com.dradetix.baseproject.base;

import android.view.View;

import com.dradetix.baseproject.widget.TitleBar;

/** An MVP page that always has a TitleBar. */
public abstract class BaseTitleMvpActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    protected int getTitleRes() {
        return 0;
    }

    protected int getHelpTitleRes() {
        return 0;
    }

    protected View.OnClickListener getBackListener() {
        return v -> onBackPressed();
    }

    protected View.OnClickListener getQaListener() {
        return null;
    }

    @Override
    TitleBar createTitleBar() {
        TitleBar bar = new TitleBar(this);
        if (getTitleRes() != 0) {
            bar.setTitleText(getString(getTitleRes()));
        }
        bar.setOnBackClickListener(getBackListener());
        if (getHelpTitleRes() != 0) {
            bar.setRightText(getString(getHelpTitleRes()));
            // The right listener is attached only when help text exists, so getQaListener has no
            // effect without it.
            bar.setOnRightClickListener(getQaListener());
        }
        return bar;
    }

    @Override
    protected void initView() {
        initSteps();
        initListeners();
    }

    protected abstract void initSteps();

    public abstract void initListeners();
}
