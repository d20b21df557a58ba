/*
 * Data for one app entry: id, name and package, channel and customer codes, two expression strings
 * and a notify flag, all held as plain fields with accessors.
 */
package com.dradetix.android.mvp.model.entity;

/** A payment app whose notifications the speaker announces. */
public class AppBean {

    /**
     * Every string field starts null until it is set or filled.
     */
    private String app_id;
    private String app_name;
    private String app_package;
    private String channelCode;
    private String custCode;
    private String regular_express;
    /**
     * Kept as a raw string; nothing in this class compiles or checks it.
     */
    private String money_regular_expression;
    /**
     * false until setNotify is called.
     */
    private boolean notify;

    public String getApp_id() { return app_id; }
    public void setApp_id(String app_id) { this.app_id = app_id; }
    public String getApp_name() { return app_name; }
    public void setApp_name(String app_name) { this.app_name = app_name; }
    public void setApp_package(String app_package) { this.app_package = app_package; }
    public String getChannelCode() { return channelCode; }
    public void setChannelCode(String channelCode) { this.channelCode = channelCode; }
    public String getCustCode() { return custCode; }
    public void setCustCode(String custCode) { this.custCode = custCode; }
    public String getRegular_express() { return regular_express; }
    public void setRegular_express(String regular_express) { this.regular_express = regular_express; }
    public String getMoney_regular_expression() { return money_regular_expression; }
    public void setMoney_regular_expression(String money_regular_expression) { this.money_regular_expression = money_regular_expression; }
    public void setNotify(boolean notify) { this.notify = notify; }
}
