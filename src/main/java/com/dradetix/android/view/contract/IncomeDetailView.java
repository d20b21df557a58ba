package com.dradetix.android.view.contract;

import com.dradetix.android.mvp.model.entity.IncomeListBean;
import com.dradetix.baseproject.base.ListView;

/**
 * The income list screen: pages of income records.
 */
public interface IncomeDetailView extends ListView<IncomeListBean> {
}
