package com.dradetix.android.wifi.config;

/** The Wi-Fi network the device is to join. */
public class WifiConfigParams {

    public final String ssid;
    public final String pwd;

    public WifiConfigParams(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }
}
