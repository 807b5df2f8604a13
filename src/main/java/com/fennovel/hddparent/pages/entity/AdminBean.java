package com.fennovel.hddparent.pages.entity;

/**
 * Admin flag of the current user for a device, plus the unread badge counts.
 */
public class AdminBean {

    /**
     * Kept as text rather than boolean, so compare it as a string.
     */
    private String isAdmin;
    /**
     * The counts are text; parse them before adding or comparing them as numbers.
     */
    private String unauditedTotal;
    private String unreadNoticeCount;

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getUnauditedTotal() {
        return unauditedTotal;
    }

    public String getUnreadNoticeCount() {
        return unreadNoticeCount;
    }

    public void setUnreadNoticeCount(String unreadNoticeCount) {
        this.unreadNoticeCount = unreadNoticeCount;
    }
}
