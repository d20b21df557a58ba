package com.dradetix.android.mvp.ui.activity;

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
import com.jess.arms.a.b_2;
import com.jess.arms.a.h_2;
import com.jess.arms.e.g_2;
import com.jess.arms.mvp.c_2;
import com.paginate.a_2;
import com.paginate.b.d_2;
import com.suoai.collecting.audiohelper.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * User list with pull-to-refresh and paging. The presenter, layout manager, adapter and
 * RxPermissions are injected through the Dagger component.
 */
public class UserActivity extends b_2<UserPresenter> implements UserView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    RxPermissions rxPermissions;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    private a_2 paginate;
    private boolean loadingMore;

    /**
     * Injection must run before the setup below, which reads layoutManager and adapter.
     */
    @Override
    public void a(@NonNull com.jess.arms.b.a.a_2 appComponent) {
        DaggerUserComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int b(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user; //这里是你项目的布局文件
    }

    /**
     * Order matters: refresh listener and layout manager first, then the adapter, then paging,
     * which attaches to the configured RecyclerView.
     */
    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        mRecyclerView.setAdapter(adapter);
        initPaginate();
    }

    @Override
    public void a() {
        c_2.a(this);
    }

    @Override
    public void a(@NonNull String message) {
        g_2.a(message);
        com.jess.arms.e.a_2.b(message);
    }

    @Override
    public void b() {
        h.a.a_2.a(a).d("hideLoading");
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void c() {
        h.a.a_2.a(a).d("showLoading");
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Pull-to-refresh passes true to requestUsers; the paging callback below passes false.
     */
    @Override
    public void onRefresh() {
        e.requestUsers(true);
    }

    @Override
    public void onLoadMoreStart() {
        // While true, the paginator's loading check reports a request in flight, so no second page
        // load fires.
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

    /**
     * The RecyclerView is released before base teardown; the injected references are dropped
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        h_2.a(mRecyclerView);
        super.onDestroy();
        this.rxPermissions = null;
        this.paginate = null;
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        com.jess.arms.e.a_2.a(mRecyclerView, layoutManager);
    }

    private void initPaginate() {
        // Built only once, so a repeat call never attaches a second paginator to the list.
        if (paginate == null) {
            a_2.a_3 callbacks = new a_2.a_3() {
                @Override
                public void a() {
                    e.requestUsers(false);
                }

                @Override
                public boolean b() {
                    return loadingMore;
                }

                @Override
                public boolean c() {
                    return false;
                }
            };
            d_2.c_2 paginateBuilder = a_2.a(mRecyclerView, callbacks);
            paginateBuilder.a(0); // 设置预加载数量
            paginate = paginateBuilder.a();
            paginate.a(false);
        }
    }
}
