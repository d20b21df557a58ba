/*
 * Runs a paged RecyclerView against a ListPresenter. initData and pull-to-refresh request page 1,
 * and reaching the bottom requests mPage + 1. The presenter answers through onPageLoaded or
 * onPageFailed, and mLoading, mPage and mHasMore decide which requests may start.
 */
package com.dradetix.baseproject.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.suoai.collecting.audiohelper.R;

import java.util.ArrayList;
import java.util.List;

/** A paged list: refresh loads page 1, the end of the list the next page. */
public abstract class BaseListActivity<P extends BasePresenter & ListPresenter, T> extends BaseMvpActivity<P>
        implements ListView<T> {

    /**
     * Protected so createAdapter can give this same list to the adapter; this class only changes
     * it in place.
     */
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
        mRecyclerView.setAdapter(mAdapter = createAdapter());
        mRefreshLayout.setOnRefreshListener(() -> loadPage(1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) returning false means the list is at its bottom. mLoading
                // stops repeated scroll events from sending the same request, and mHasMore false
                // ends paging.
                if (mHasMore && !mLoading && !recyclerView.canScrollVertically(1)) {
                    loadPage(mPage + 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mRefreshLayout.setRefreshing(true);
        loadPage(1);
    }

    private void loadPage(int page) {
        // Set before the call, so scrolling during the request is ignored until finishLoading
        // clears the flag.
        mLoading = true;
        mPresenter.loadPage(page);
    }

    @Override
    public void onPageLoaded(int page, List<T> items, boolean hasMore) {
        // Page 1 replaces the list and later pages append. If page 1 and then page 2 each bring 20
        // items, the list holds 40 and mPage is 2, so the next bottom scroll asks for page 3.
        if (page == 1) {
            mDataList.clear();
        }
        mDataList.addAll(items);
        mPage = page;
        mHasMore = hasMore;
        finishLoading();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageFailed(int page) {
        // mPage stays unchanged, so the next bottom scroll retries the same page.
        finishLoading();
    }

    private void finishLoading() {
        mLoading = false;
        mRefreshLayout.setRefreshing(false);
        // The empty image shows whenever no items are held after a load ends, including a failed
        // first load.
        mEmptyView.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
