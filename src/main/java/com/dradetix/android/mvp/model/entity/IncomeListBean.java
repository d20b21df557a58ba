package com.dradetix.android.mvp.model.entity;

/**
 * One income record: where it came from, the amount in yuan and when.
 */
public class IncomeListBean {

    private String source_name;
    private String money;
    private String create_time;

    public String getSource_name() {
        return source_name;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }
}
