/*
 * Read-only record of a refused application: five string fields exposed by getters, with no
 * setters and no constructor that assigns them.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * A refused binding application of the user.
 */
public class RefuseBean {

    private String id;
    private String phone;
    private String nickName;
    private String imei;
    private String creationDate;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImei() {
        return imei;
    }

    public String getCreationDate() {
        return creationDate;
    }
}
