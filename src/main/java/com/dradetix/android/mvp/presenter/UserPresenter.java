/*
 * Keeps a shared user list and its adapter filled page by page. The first refresh fires from the
 * view's lifecycle at ON_CREATE; later calls either refresh, which loads page 1 and replaces the
 * list, or load more, which appends mNextPage. One request at most runs at a time, tracked in
 * mPending, and mNoMore stops load-more after a short page. onDestroy cancels the request and
 * drops the view.
 */
package com.dradetix.android.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dradetix.android.contract.view.UserView;
import com.dradetix.android.http.api.ApiService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.UserInfoBean;
import com.jess.arms.mvp.IPresenter;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/** Loads the users page by page into the adapter's list; page 1 on create and on refresh. */
public class UserPresenter implements IPresenter, LifecycleObserver {

    private static final int PAGE_SIZE = 10;

    private UserView mView;
    private final List<UserInfoBean> mUsers;
    private final RecyclerView.Adapter mAdapter;
    /**
     * A successful page p sets this to p + 1, so a refresh resets it to 2.
     */
    private int mNextPage = 1;
    /**
     * Set when a page came back short or null; only a refresh gets past it.
     */
    private boolean mNoMore;
    private Disposable mPending;

    @Inject
    public UserPresenter(UserView view, List<UserInfoBean> users, RecyclerView.Adapter adapter) {
        mView = view;
        mUsers = users;
        mAdapter = adapter;
        // Registering makes onCreate run when the view's lifecycle reaches ON_CREATE.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        requestUsers(true);
    }

    public void requestUsers(boolean pullToRefresh) {
        if (mView == null) {
            return;
        }
        // A running request blocks another load-more, but a refresh cancels it and closes the
        // load-more footer first.
        if (mPending != null && !mPending.isDisposed()) {
            if (!pullToRefresh) {
                return; // a page is on its way already
            }
            mPending.dispose();
            mView.onLoadMoreEnd();
        }
        // A refresh ignores mNoMore, since page 1 is always fetched.
        if (!pullToRefresh && mNoMore) {
            return;
        }
        int page = pullToRefresh ? 1 : mNextPage;
        if (pullToRefresh) {
            mView.showLoading();
        } else {
            mView.onLoadMoreStart();
        }
        mPending = ApiServiceFactory.create(ApiService.class).getUsers(page, PAGE_SIZE)
                .subscribe(response -> {
                    if (mView == null) {
                        return;
                    }
                    if (!response.isSuccess()) {
                        mView.showMessage(response.getMsg());
                    } else {
                        List<UserInfoBean> users = response.getData();
                        // Page 1 replaces the list; later pages append.
                        if (page == 1) {
                            mUsers.clear();
                        }
                        if (users != null) {
                            mUsers.addAll(users);
                        }
                        mNextPage = page + 1;
                        // e.g. 10 users keep load-more open; 4 users or null data set mNoMore.
                        mNoMore = users == null || users.size() < PAGE_SIZE;
                        mAdapter.notifyDataSetChanged();
                    }
                    onRequestEnd(pullToRefresh);
                }, error -> {
                    if (mView != null) {
                        mView.showMessage(TextUtils.isEmpty(error.getMessage()) ? "加载失败" : error.getMessage());
                        onRequestEnd(pullToRefresh);
                    }
                });
    }

    private void onRequestEnd(boolean pullToRefresh) {
        if (pullToRefresh) {
            mView.hideLoading();
        } else {
            mView.onLoadMoreEnd();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        // Later callbacks find mView null and return without touching the view.
        if (mPending != null) {
            mPending.dispose();
        }
        mView = null;
    }
}
