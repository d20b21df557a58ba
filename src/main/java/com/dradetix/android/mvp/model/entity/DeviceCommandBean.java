/*
 * Holds one speaker command as an action name, its content text and a time string.
 */
package com.dradetix.android.mvp.model.entity;

/** A command sent to the speaker through the backend. */
public class DeviceCommandBean {

    private String action;
    private String content;
    private String time;
}
