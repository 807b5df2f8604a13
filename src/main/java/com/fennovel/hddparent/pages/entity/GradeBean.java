/*
 * Groups a grade's id and name with its class list. getHsClassList returns the stored list itself,
 * so changes to that list affect this bean.
 */
package com.fennovel.hddparent.pages.entity;

import java.util.List;

/**
 * A grade of the school with its classes.
 */
public class GradeBean {

    private String gradeId;
    private String gradeName;
    private List<HsClassListBean> hsClassList;

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<HsClassListBean> getHsClassList() {
        return hsClassList;
    }
}
