package com.fennovel.hddparent.pages.entity;

/**
 * A measured temperature with its time and status text.
 */
public class TemperatureRecordBean {

    /**
     * An unset temperature reads as 0.0.
     */
    private float temperature;
    private String postTime;
    private String temperatureStatus;

    public float getTemperature() {
        return temperature;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getTemperatureStatus() {
        return temperatureStatus;
    }
}
