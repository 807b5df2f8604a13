package com.fennovel.hddparent.tools.observer.admin;

/**
 * A screen that follows changes of the administrator and its pending applications.
 */
public interface AdminObserver {

    /** Reload from the server. */
    void onAdminChanged();

    /** Rebuild from the cached administrator. */
    void onAdminReset();
}
