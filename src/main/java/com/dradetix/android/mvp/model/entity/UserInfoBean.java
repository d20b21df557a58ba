package com.dradetix.android.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user; {@code code} is the token the backend issued at login.
 */
public class UserInfoBean {

    private String id;
    private String code;
    private String mobile;
    @SerializedName("device_id")
    private String deviceId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
