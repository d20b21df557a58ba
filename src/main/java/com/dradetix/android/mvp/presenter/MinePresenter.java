package com.dradetix.android.mvp.presenter;

import com.dradetix.android.contract.view.MineView;
import com.dradetix.baseproject.base.BasePresenter;

import javax.inject.Inject;

/** Presenter of the mine tab: nothing to load beyond the base. */
public class MinePresenter extends BasePresenter<MineView> {
    @Inject
    public MinePresenter(MineView view) {
        super(view);
    }
}
