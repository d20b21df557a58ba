/*
 * Immutable pair of network name and password handed to WifiConfigTask, stored exactly as given.
 */
package com.dradetix.android.wifi.config;

public class WifiConfigParams {

    public final String ssid;
    public final String pwd;

    public WifiConfigParams(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }
}
