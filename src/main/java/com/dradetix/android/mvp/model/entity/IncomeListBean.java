/*
 * One row of the paged list in IncomeDetailPresenter; field names keep the backend's snake_case so
 * they map without annotations, and money stays a string.
 */
package com.dradetix.android.mvp.model.entity;

/** One income record: source, amount in yuan, time. */
public class IncomeListBean {

    private String source_name;
    private String money;
    private String create_time;

    public String getSource_name() { return source_name; }
    public String getMoney() { return money; }
    public String getCreate_time() { return create_time; }
}
