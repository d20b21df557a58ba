/*
 * One withdrawal option with public fields; selected starts false and nothing in this class
 * changes it.
 */
package com.dradetix.android.entity;

/** One withdrawal choice: the amount in fen and an optional label. */
public class WithdrawItemBean {

    public int num;
    public String dec;
    public boolean selected;

    public WithdrawItemBean(int num, String dec) {
        this.num = num;
        this.dec = dec;
    }
}
