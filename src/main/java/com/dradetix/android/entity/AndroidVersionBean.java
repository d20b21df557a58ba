/*
 * Backend version info filled by Gson: the version code and name offered, the release notes and a
 * download link; versionCode is 0 when missing.
 */
package com.dradetix.android.entity;

/** The newest app version the backend offers. */
public class AndroidVersionBean {

    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;

    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getContent() { return content; }
    public String getDownloadUrl() { return downloadUrl; }
}
