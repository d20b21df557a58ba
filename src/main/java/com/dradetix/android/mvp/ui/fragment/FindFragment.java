/*
 * Fragment typed on FindPresenter and FindView that overrides the BaseFragment hooks for component
 * setup, layout, view and data setup, titles, menu and title clicks. Its onClick method is marked
 * for eleven rows and a shop button. FindFragment_ViewBinding wires these views with debounced
 * listeners, so every tap on them enters onClick with the tapped view.
 */
package com.dradetix.android.mvp.ui.fragment;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.dradetix.android.mvp.contract.FindView;
import com.dradetix.android.mvp.presenter.FindPresenter;
import com.dradetix.baseproject.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.suoai.collecting.audiohelper.R;

public class FindFragment extends BaseFragment<FindPresenter> implements FindView {

    /**
     * The ids are grouped by prefix into act, hot and sale rows plus ibt_shop. Any id added here
     * must exist in the layout, because the binding looks each one up as required.
     */
    @OnClick({R.id.ll_act_ygngqd, R.id.ll_act_ttchb, R.id.ll_act_zpcmd, R.id.ll_act_xjggk,
            R.id.ll_hot_jrbk, R.id.ll_hot_ppqc, R.id.ll_hot_1o9by,
            R.id.ll_sale_xsms, R.id.ll_sale_czzx, R.id.ll_sale_dqzc, R.id.ll_sale_bybt, R.id.ibt_shop})
    public void onClick(View view) {
        throw null;
    }

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {
        throw new AbstractMethodError();
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initView(View view) {
        throw new AbstractMethodError();
    }

    @Override
    protected void initData() {
        throw new AbstractMethodError();
    }

    @Override
    protected int getHelpTitleRes() {
        throw new AbstractMethodError();
    }

    @Override
    protected int getMenuId() {
        throw new AbstractMethodError();
    }

    @Override
    protected int getTitleRes() {
        throw new AbstractMethodError();
    }

    @Override
    protected View.OnClickListener getTitleClickListener() {
        throw new AbstractMethodError();
    }
}
