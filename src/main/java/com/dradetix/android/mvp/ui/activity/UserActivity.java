/*
 * Shows a user list in a RecyclerView with pull-to-refresh and scroll paging, and leaves the
 * loading to UserPresenter. Dagger fills the presenter, rxPermissions, layoutManager and adapter,
 * and Butter Knife binds the two views. initData then wires everything together, so those fields
 * must be set before it runs. A refresh calls requestUsers(true) and the paging callback calls
 * requestUsers(false). The presenter reports back through showLoading/hideLoading and
 * onLoadMoreStart/onLoadMoreEnd, which drive the spinner and the loadingMore flag that Paginate
 * polls.
 */
package com.dradetix.android.mvp.ui.activity;

import timber.log.Timber;
import com.jess.arms.di.component.AppComponent;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dradetix.android.di.component.DaggerUserComponent;
import com.dradetix.android.contract.view.UserView;
import com.dradetix.android.mvp.presenter.UserPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;
import com.paginate.Paginate;
import com.suoai.collecting.audiohelper.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class UserActivity extends BaseActivity<UserPresenter> implements UserView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * These three fields are assigned by UserActivityMembersInjector, not here. They are
     * package-private so the injector can write them directly.
     */
    RxPermissions rxPermissions;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    private Paginate paginate;
    /**
     * True between onLoadMoreStart and onLoadMoreEnd. Paginate reads it through isLoading, so no
     * further page is requested while one is in flight.
     */
    private boolean loadingMore;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerUserComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user; //这里是你项目的布局文件
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // The adapter is attached after configRecyclerView applies the injected layout manager.
        // Paginate is built last because it hooks into the configured RecyclerView.
        mRecyclerView.setAdapter(adapter);
        initPaginate();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here rather than inside the snackbar call.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void hideLoading() {
        Timber.tag(TAG).d("hideLoading");
        // The swipe spinner doubles as the loading indicator for both refresh and the presenter's
        // own requests.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        Timber.tag(TAG).d("showLoading");
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // true asks for a fresh first page, while the paging callback passes false to append.
        mPresenter.requestUsers(true);
    }

    @Override
    public void onLoadMoreStart() {
        loadingMore = true;
    }

    @Override
    public void onLoadMoreEnd() {
        loadingMore = false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    protected void onDestroy() {
        // Holders are released before super.onDestroy, while mRecyclerView is still referenced.
        DefaultAdapter.releaseAllHolder(mRecyclerView);
        super.onDestroy();
        // The injected and paging references are dropped only after the base teardown has run.
        this.rxPermissions = null;
        this.paginate = null;
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        ArmsUtils.configRecyclerView(mRecyclerView, layoutManager);
    }

    private void initPaginate() {
        // The null check stops a repeat call from attaching a second Paginate to the same list.
        if (paginate == null) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    mPresenter.requestUsers(false);
                }

                @Override
                public boolean isLoading() {
                    return loadingMore;
                }

                @Override
                public boolean hasLoadedAllItems() {
                    return false;
                }
            };
            // A trigger threshold of 0 fires onLoadMore only once the last item is reached, with
            // no items loaded ahead.
            paginate = Paginate.with(mRecyclerView, callbacks)
                    .setLoadingTriggerThreshold(0) // 设置预加载数量
                    .build();
            paginate.setHasMoreDataToLoad(false);
        }
    }
}
