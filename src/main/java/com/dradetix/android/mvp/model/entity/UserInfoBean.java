/*
 * User record returned by login and by getUserInfo; LoginPresenter stores code on its own as
 * sp_user_token and the whole bean as sp_user_info.
 */
package com.dradetix.android.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

/** The logged-in user; {@code code} is the token issued at login. */
public class UserInfoBean {

    private String id;
    private String code;
    private String mobile;
    @SerializedName("device_id")
    private String deviceId;

    public String getId() { return id; }
    public String getCode() { return code; }
    public String getMobile() { return mobile; }
    public String getDeviceId() { return deviceId; }
}
