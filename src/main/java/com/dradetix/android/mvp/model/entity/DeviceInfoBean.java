/*
 * Bound-speaker state; DevicePresenter and HomePresenter cache it under sp_device_info, and both
 * treat net_status 1 as online and any other value as offline.
 */
package com.dradetix.android.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

/** The bound speaker: number, online (net_status 1), last on/off line times. */
public class DeviceInfoBean {

    /**
     * The JSON uses snake_case for these two fields, so they need explicit names.
     */
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("net_status")
    private int netStatus;
    private String lastOnline;
    private String lastOffline;

    public String getDeviceId() { return deviceId; }
    public int getNetStatus() { return netStatus; }
    public String getLastOnline() { return lastOnline; }
    public String getLastOffline() { return lastOffline; }
}
