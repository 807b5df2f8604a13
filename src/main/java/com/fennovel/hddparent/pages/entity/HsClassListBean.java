/*
 * Pairs a class id with its display name, both strings exposed read-only through getters.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * A class inside a grade.
 */
public class HsClassListBean {

    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
