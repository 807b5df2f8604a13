/*
 * A snapshot of the device's last reported position and state, holding two coordinate sets: the
 * raw latitude and longitude fields and the nested bd pair. The time fields are kept as text, so
 * comparing them requires parsing first.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * Latest location and status of the device.
 */
public class LocationBean {

    /**
     * Null when no converted position is present; the doubles inside it default to 0.0.
     */
    private BdBean bd;
    /**
     * Doubles default to 0.0, so a missing coordinate cannot be told apart from a real 0.0.
     */
    private double latitude;
    private double longitude;
    private String addr;
    private String electricity;
    private String gpsTime;
    private String hbTime;
    private String otherPosTime;
    private String posType;
    private String status;
    private String studentName;

    public BdBean getBd() {
        return bd;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddr() {
        return addr;
    }

    public String getElectricity() {
        return electricity;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getHbTime() {
        return hbTime;
    }

    public String getOtherPosTime() {
        return otherPosTime;
    }

    public String getPosType() {
        return posType;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * Baidu coordinates of the position.
     */
    public static class BdBean {

        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
