/*
 * Profit figures from the backend: coins as an int and cash amounts as strings; hasWithdrawal is
 * public and has no getter.
 */
package com.dradetix.android.entity;

/** The user's coins, cash in yuan ("0.20") and whether a withdrawal was made (1). */
public class UserProfitInfo {

    public int hasWithdrawal;
    private int coin;
    private String currentCash;
    private String totalCash;

    public int getCoin() { return coin; }
    public String getCurrentCash() { return currentCash; }
    public String getTotalCash() { return totalCash; }
}
