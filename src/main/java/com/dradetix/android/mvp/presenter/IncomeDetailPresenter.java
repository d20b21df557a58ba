/*
 * Fetches one page of income records at a time and reports it to the view with a flag telling
 * whether another page may follow. A failed status and a thrown error share one path that toasts
 * the message and tells the view which page failed.
 */
package com.dradetix.android.mvp.presenter;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.http.api.ApiService;
import com.dradetix.android.http.api.factory.ApiServiceFactory;
import com.dradetix.android.mvp.model.entity.IncomeListBean;
import com.dradetix.android.view.contract.IncomeDetailView;
import com.dradetix.baseproject.base.BasePresenter;
import com.dradetix.baseproject.base.ListPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** Loads the income records page by page; a full page means there may be more. */
public class IncomeDetailPresenter extends BasePresenter<IncomeDetailView> implements ListPresenter {

    private static final int PAGE_SIZE = 20;

    @Inject
    public IncomeDetailPresenter(IncomeDetailView view) {
        super(view);
    }

    @Override
    public void loadPage(int page) {
        // A fresh ApiService per call; the disposable joins mDisposables so it ends with the
        // presenter.
        mDisposables.add(ApiServiceFactory.create(ApiService.class).getIncomeList(page, PAGE_SIZE)
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        failed(page, response.getMsg());
                    } else if (mView != null) {
                        // Null data becomes an empty list; a page of exactly 20 items reports
                        // more, while 7 items or none report no more.
                        List<IncomeListBean> list = response.getData() == null ? new ArrayList<>() : response.getData();
                        mView.onPageLoaded(page, list, list.size() == PAGE_SIZE);
                    }
                }, error -> failed(page, error.getMessage())));
    }

    private void failed(int page, String message) {
        // With the view gone, neither the toast nor the failure callback happens.
        if (mView != null) {
            AppHelper.showToast(message);
            mView.onPageFailed(page);
        }
    }
}
