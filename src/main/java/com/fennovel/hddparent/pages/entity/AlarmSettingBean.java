package com.fennovel.hddparent.pages.entity;

/**
 * Push setting of one alarm type; alarmStatus 1 is on, 0 is off.
 */
public class AlarmSettingBean {

    private String alarmType;
    private String alarmName;
    /**
     * An int, not text: 1 is on and 0 is off. The setter lets a toggle change it in place.
     */
    private int alarmStatus;

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }
}
