package com.dradetix.android.mvp.presenter;

import com.dradetix.android.mvp.contract.FindView;
import com.dradetix.baseproject.base.BasePresenter;

import javax.inject.Inject;

/** Presenter of the find tab: nothing to load beyond the base. */
public class FindPresenter extends BasePresenter<FindView> {
    @Inject
    public FindPresenter(FindView view) {
        super(view);
    }
}
