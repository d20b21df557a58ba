/*
 * Income detail list screen. BaseListActivity supplies the list, its data in mDataList and the
 * empty state, and this class supplies the row adapter, the empty icon, the title and the Dagger
 * setup.
 */
package com.dradetix.android.mvp.ui.activity;

import com.jess.arms.di.component.AppComponent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.dradetix.android.di.component.DaggerIncomeDetailComponent;
import com.dradetix.android.view.contract.IncomeDetailView;
import com.dradetix.android.mvp.model.entity.IncomeListBean;
import com.dradetix.android.mvp.presenter.IncomeDetailPresenter;
import com.dradetix.baseproject.base.BaseListActivity;
import com.suoai.collecting.audiohelper.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class IncomeDetailActivity extends BaseListActivity<IncomeDetailPresenter, IncomeListBean> implements IncomeDetailView {

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is built over the base class's mDataList, so the rows come from whatever
        // that list holds.
        return new CommonAdapter<IncomeListBean>(this, R.layout.item_income_detail, mDataList) {
            @Override
            protected void convert(ViewHolder holder, IncomeListBean bean, int position) {
                holder.setText(R.id.tv_from, bean.getSource_name());
                // Money is joined to a 元 suffix, so a value of 12.5 shows as "12.5元". The source
                // name and create time are shown as returned.
                holder.setText(R.id.tv_money, bean.getMoney() + "元");
                holder.setText(R.id.tv_time, bean.getCreate_time());
            }
        };
    }

    @Override
    protected int getEmptyIcon() {
        return R.mipmap.ic_empty_income;
    }

    @Override
    protected int getTitleResId() {
        return R.string.income_detail;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerIncomeDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
}
