/*
 * Network name and password the user enters once; WifiHotSpotPresenter saves this under
 * sp_wifi_config and reuses it for later writes.
 */
package com.dradetix.android.mvp.model.entity;

/** The Wi-Fi network the speaker is to join. */
public class WifiBean {

    private String ssid;
    private String pwd;

    public WifiBean(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }

    public String getSsid() { return ssid; }
    public String getPwd() { return pwd; }
}
