/*
 * Describes one device entry in the account list. The four-argument constructor builds entries
 * locally from the imei, name, head image and add-card flag, leaving class and school null and
 * isSDDevice false.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * A device bound to the account; isAdd marks the local "add device" card.
 */
public class DeviceBean {

    private String imei;
    private String babyname;
    private String headimg;
    private String className;
    private String schoolName;
    private boolean isSDDevice;
    /**
     * Public and mutable, unlike the other fields, so list code can read or set it directly
     * without a getter.
     */
    public boolean isAdd;

    public DeviceBean() {
    }

    public DeviceBean(String imei, String babyname, String headimg, boolean isAdd) {
        this.imei = imei;
        this.babyname = babyname;
        this.headimg = headimg;
        this.isAdd = isAdd;
    }

    public String getImei() {
        return imei;
    }

    public String getBabyname() {
        return babyname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getClassName() {
        return className;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public boolean isSDDevice() {
        return isSDDevice;
    }
}
