/*
 * Read-only record of a binding application; each getter returns its field with no validation or
 * conversion.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * A binding application; type 1 is one the user must approve.
 */
public class BindBean {

    private String id;
    /**
     * An int, so a missing value reads 0, which is not the type 1 that marks an application
     * needing approval.
     */
    private int type;
    private String status;
    private String phone;
    private String nickName;
    private String imei;
    private String applicantName;
    private String creationDate;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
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

    public String getApplicantName() {
        return applicantName;
    }

    public String getCreationDate() {
        return creationDate;
    }
}
