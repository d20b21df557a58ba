/*
 * Read-only holder for the speaker SIM data figures, each kept as the preformatted string the
 * backend sends, so nothing here does arithmetic.
 */
package com.dradetix.android.mvp.model.entity;

/** The speaker's SIM data: total, used, remaining ("1024.00MB"). */
public class DeviceFlowBean {

    private String total;
    private String used;
    private String remain;

    public String getTotal() { return total; }
    public String getUsed() { return used; }
    public String getRemain() { return remain; }
}
