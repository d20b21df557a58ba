package com.dradetix.android.mvp.presenter;

import com.dradetix.android.contract.view.MineView;
import com.dradetix.baseproject.base.BasePresenter;

import javax.inject.Inject;

/**
 * Mine tab: the fragment reads the stored user and device itself and follows EventBus updates.
 */
public class MinePresenter extends BasePresenter<MineView> {

    @Inject
    public MinePresenter(MineView view) {
        super(view);
    }
}
