/*
 * Holds one pushed alarm or message as read-only values. The shown code has no setters and no
 * constructor that assigns fields, so each getter returns whatever was filled in from outside, or
 * else null or 0.0. The nested position holder works the same way.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * One alarm or message record: who, what type, where and when it was pushed.
 */
public class AlarmBean {

    private String imei;
    private String studentName;
    private String alarmType;
    private String alarmTypeName;
    private String address;
    private String pushTime;
    /**
     * Null when the record carries no position, so callers should check it before reading latitude
     * or longitude.
     */
    private BdBean bd;

    public String getImei() {
        return imei;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public String getAddress() {
        return address;
    }

    public String getPushTime() {
        return pushTime;
    }

    public BdBean getBd() {
        return bd;
    }

    /**
     * Baidu coordinates of the alarm position.
     */
    public static class BdBean {

        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
