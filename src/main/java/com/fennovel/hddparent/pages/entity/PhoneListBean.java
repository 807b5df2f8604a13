package com.fennovel.hddparent.pages.entity;

/**
 * SIM number of one of the user's devices, with name and photo.
 */
public class PhoneListBean {

    private String name;
    /**
     * The SIM number of the device, not the user's own phone.
     */
    private String phone;
    private String photoAddr;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoAddr() {
        return photoAddr;
    }
}
