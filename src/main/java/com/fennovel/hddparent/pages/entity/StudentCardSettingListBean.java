package com.fennovel.hddparent.pages.entity;

/**
 * A feature enabled on the student card.
 */
public class StudentCardSettingListBean {

    /**
     * No setter or constructor sets typeName here, so it stays null unless something fills it by
     * reflection.
     */
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
