/*
 * Holds one temperature log entry as plain strings. No code in the class sets the fields, so they
 * are filled from outside, and each getter returns its field as is, possibly null.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * One entry of the temperature log.
 */
public class TemperatureBean {

    private String time;
    private String content;
    private String temperature;
    private String statusExplain;
    private String status;
    private String creationDate;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getStatusExplain() {
        return statusExplain;
    }

    public String getStatus() {
        return status;
    }

    public String getCreationDate() {
        return creationDate;
    }
}
