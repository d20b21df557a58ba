/*
 * Base for MVP fragments. onAttach captures the host activity, onCreate injects the presenter
 * through the application's AppComponent and optionally joins EventBus, and onCreateView wraps the
 * subclass layout in a TitleBar before calling initView and then initData. ButterKnife is released
 * along with the view, while EventBus and the presenter are released in onDestroy.
 */
package com.dradetix.baseproject.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradetix.baseproject.widget.TitleBar;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** An MVP tab: a TitleBar above its layout. */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected FragmentActivity mActivity;
    @Inject
    protected P mPresenter;
    protected TitleBar mTitleBar;

    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having set mActivity, which the lifecycle guarantees. Injection fills
        // mPresenter here, before any view code runs.
        setupComponent(((App) mActivity.getApplication()).getAppComponent());
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mTitleBar = new TitleBar(mActivity);
        boolean hasTitle = getTitleRes() != 0;
        // Help text needs both a non-zero resource and an unrestricted fragment; a resource id of
        // 0 means no text.
        boolean hasHelp = getHelpTitleRes() != 0 && !isRestricted();
        if (hasTitle) {
            mTitleBar.setLeftText(getString(getTitleRes()));
        }
        if (hasHelp) {
            mTitleBar.setRightText(getString(getHelpTitleRes()));
        }
        // The right-click listener is attached even when the right text is hidden.
        mTitleBar.setOnRightClickListener(getTitleClickListener());
        if (!hasTitle && !hasHelp) {
            mTitleBar.setVisibility(View.GONE);
        }
        // Inflated without a parent, so root layout params in the XML are dropped; wrap gives the
        // content full width and the remaining height.
        View content = inflater.inflate(getLayoutId(), null);
        View root = mTitleBar.wrap(content);
        // Bound to the content, not the wrapper, so @BindView fields resolve only inside the
        // subclass layout.
        mUnbinder = ButterKnife.bind(this, content);
        initView(content);
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Releases view references because the fragment can outlive its view; onCreateView binds
        // again when the view is recreated.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            // Nulling makes a repeated onDestroy skip the presenter.
            mPresenter = null;
        }
        super.onDestroy();
    }

    public abstract void setupComponent(@NonNull AppComponent appComponent);

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected int getTitleRes() {
        return 0;
    }

    protected int getHelpTitleRes() {
        return 0;
    }

    /** Unused hook. */
    protected int getMenuId() {
        return 0;
    }

    protected int getLeftIconRes() {
        return 0;
    }

    protected View.OnClickListener getTitleClickListener() {
        return null;
    }

    public boolean useEventBus() {
        return false;
    }

    /** When true the help text is not shown. */
    protected boolean isRestricted() {
        return false;
    }
}
