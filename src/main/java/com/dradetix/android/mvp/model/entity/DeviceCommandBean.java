package com.dradetix.android.mvp.model.entity;

/**
 * A command sent to the speaker through the backend (action, its content, when).
 */
public class DeviceCommandBean {

    private String action;
    private String content;
    private String time;

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
