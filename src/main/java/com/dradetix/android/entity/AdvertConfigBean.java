/*
 * Backend ad switches filled by Gson: two ad-network flags and two ad-place flags, each false when
 * absent.
 */
package com.dradetix.android.entity;

/** Which ad networks and ad places the backend switches on. */
public class AdvertConfigBean {

    private boolean csj;
    private boolean ylh;
    private boolean splash;
    private boolean profile;

    public boolean isCsj() { return csj; }
    public boolean isYlh() { return ylh; }
    public boolean isSplash() { return splash; }
    public boolean isProfile() { return profile; }
}
