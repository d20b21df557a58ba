/*
 * Income detail screen that receives paged IncomeListBean results through the generic ListView
 * callbacks.
 */
package com.dradetix.android.view.contract;

import com.dradetix.android.mvp.model.entity.IncomeListBean;
import com.dradetix.baseproject.base.ListView;

public interface IncomeDetailView extends ListView<IncomeListBean> {
}
