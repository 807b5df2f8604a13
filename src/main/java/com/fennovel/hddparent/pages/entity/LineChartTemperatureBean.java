package com.fennovel.hddparent.pages.entity;

/**
 * One temperature chart point; beans sort by postTime.
 */
public class LineChartTemperatureBean implements Comparable<LineChartTemperatureBean> {

    /**
     * Sorting relies on this text being zero-padded so that string order equals time order.
     */
    private String postTime;
    private float temperature;

    public String getPostTime() {
        return postTime;
    }

    public float getTemperature() {
        return temperature;
    }

    /**
     * Orders by postTime as text, which is chronological for "yyyy-MM-dd..." strings; nulls come first.
     */
    @Override
    public int compareTo(LineChartTemperatureBean o) {
        if (postTime == null) {
            // Two nulls tie, which keeps the ordering consistent for sort.
            return o.postTime == null ? 0 : -1;
        }
        if (o.postTime == null) {
            return 1;
        }
        return postTime.compareTo(o.postTime);
    }
}
