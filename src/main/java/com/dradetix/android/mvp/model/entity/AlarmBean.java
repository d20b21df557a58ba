/*
 * One alarm from the backend's alarm list, with its time and spoken text, read through getters.
 */
package com.dradetix.android.mvp.model.entity;

/** An alarm on the speaker: the time ("07:30") and what it says. */
public class AlarmBean {

    private String time;
    private String content;

    public String getTime() { return time; }
    public String getContent() { return content; }
}
