package com.dradetix.baseproject.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.suoai.collecting.audiohelper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list page: pull to refresh reloads page 1, reaching the end loads the next page, and
 * the empty icon shows when nothing was loaded.
 */
public abstract class BaseListActivity<P extends BasePresenter & ListPresenter, T> extends BaseMvpActivity<P>
        implements ListView<T> {

    protected List<T> mDataList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private ImageView mEmptyView;
    private RecyclerView.Adapter mAdapter;
    private int mPage;
    private boolean mLoading;
    private boolean mHasMore;

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract int getEmptyIcon();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_list);
        mRefreshLayout = findViewById(R.id.srl_list);
        mEmptyView = findViewById(R.id.iv_empty);
        mEmptyView.setImageResource(getEmptyIcon());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(() -> loadPage(1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                loadMoreAtEnd();
            }
        });
    }

    @Override
    protected void initData() {
        mRefreshLayout.setRefreshing(true);
        loadPage(1);
    }

    private void loadPage(int page) {
        if (mPresenter == null) {
            return;
        }
        mLoading = true;
        mPresenter.loadPage(page);
    }

    private void loadMoreAtEnd() {
        if (mHasMore && !mLoading && !mRecyclerView.canScrollVertically(1)) {
            loadPage(mPage + 1);
        }
    }

    @Override
    public void onPageLoaded(int page, List<T> items, boolean hasMore) {
        if (page == 1) {
            mDataList.clear();
        }
        if (items != null) {
            mDataList.addAll(items);
        }
        mPage = page;
        mHasMore = hasMore;
        finishLoading();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (hasMore && mRecyclerView != null) {
            mRecyclerView.post(this::loadMoreAtEnd);
        }
    }

    @Override
    public void onPageFailed(int page) {
        finishLoading();
    }

    private void finishLoading() {
        mLoading = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
