/*
 * MVP activity base. The presenter is injected before PermissionProvider.onCreate runs the layout
 * and init hooks. Every setContentView goes through createTitleBar, which subclasses in this
 * package override to choose or build the bar.
 */
package com.dradetix.baseproject.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradetix.baseproject.base.activity.PermissionProvider;
import com.dradetix.baseproject.widget.TitleBar;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Inject;

/** An MVP page; getTitleResId() != 0 adds a TitleBar. */
public abstract class BaseMvpActivity<P extends BasePresenter> extends PermissionProvider {

    @Inject
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come before super.onCreate, because the parent calls setContentView,
        // initView and initData there, and those may use mPresenter.
        setupActivityComponent(((App) getApplication()).getAppComponent());
        super.onCreate(savedInstanceState);
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    protected int getTitleResId() {
        return 0;
    }

    /** Unused hook. */
    protected int getMenuId() {
        return 0;
    }

    protected boolean useFragment() {
        return false;
    }

    public void closePage() {
        finish();
    }

    /**
     * Package-private, so only classes in this package can change how the bar is built; returning
     * null means no bar.
     */
    TitleBar createTitleBar() {
        if (getTitleResId() == 0) {
            return null;
        }
        TitleBar bar = new TitleBar(this);
        bar.setTitleText(getString(getTitleResId()));
        bar.setOnBackClickListener(v -> onBackPressed());
        return bar;
    }

    @Override
    public void setContentView(int layoutResID) {
        TitleBar bar = createTitleBar();
        if (bar == null) {
            super.setContentView(layoutResID);
        } else {
            // The layout is inflated without a parent and placed below the bar by TitleBar.wrap.
            super.setContentView(bar.wrap(getLayoutInflater().inflate(layoutResID, null)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make a repeated onDestroy skip the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}
