/*
 * Holds one timetable row: an int section number and one course string for each day from Monday to
 * Sunday, read-only through getters.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * One row of the week timetable: the section number and the course of each day.
 */
public class ClassScheduleBean {

    /**
     * A primitive int, so an absent section reads 0 rather than null.
     */
    private int section;
    private String monday;
    private String tuesday;
    private String wednesday;
    private String thursday;
    private String friday;
    private String saturday;
    private String sunday;

    public int getSection() {
        return section;
    }

    public String getMonday() {
        return monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getFriday() {
        return friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getSunday() {
        return sunday;
    }
}
