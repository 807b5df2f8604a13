/*
 * Carries the wearer's profile as plain string fields with getters only; nothing in the class
 * assigns them, so each reads null until filled from outside.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * Profile of the wearer: names, sex, SIM number, photo, school and class.
 */
public class BabyInfoBean {

    private String studentName;
    private String nickName;
    private String sex;
    /**
     * Kept as text, so leading zeros and a plus sign are not lost.
     */
    private String sim;
    private String photoAddr;
    private String schoolName;
    private String className;

    public String getStudentName() {
        return studentName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getSim() {
        return sim;
    }

    public String getPhotoAddr() {
        return photoAddr;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }
}
