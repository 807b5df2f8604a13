package com.fennovel.hddparent.pages.entity;

/**
 * Time-axis label of an alarm: day title, time of day and alarm type.
 */
public class TimeAxisBean {

    private String title;
    private String time;
    private String type;

    /**
     * Fields are set only here and there are no setters. Null arguments are kept as given.
     */
    public TimeAxisBean(String title, String time, String type) {
        this.title = title;
        this.time = time;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
