package com.dradetix.baseproject.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.dradetix.baseproject.base.activity.PermissionProvider;
import com.dradetix.baseproject.widget.TitleBar;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Inject;

/**
 * An MVP page: the Dagger component injects mPresenter before the layout is set. When
 * getTitleResId() is not 0 a TitleBar with a back text and that title sits above the content.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends PermissionProvider {

    @Inject
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setupActivityComponent(((App) getApplication()).getAppComponent());
        super.onCreate(savedInstanceState);
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /** The title's string resource; 0 means no title bar. */
    protected int getTitleResId() {
        return 0;
    }

    /** A menu resource inflated into the options menu; 0 means none. */
    protected int getMenuId() {
        return 0;
    }

    /** Whether the page hosts fragments; informational only. */
    protected boolean useFragment() {
        return false;
    }

    public void closePage() {
        finish();
    }

    /** The title bar placed above the content, or null for none (overridden in this package). */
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
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuId() != 0) {
            getMenuInflater().inflate(getMenuId(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}
