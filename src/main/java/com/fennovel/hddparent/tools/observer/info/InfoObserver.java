package com.fennovel.hddparent.tools.observer.info;

/**
 * A screen that shows the bound devices and the child's information.
 */
public interface InfoObserver {

    /**
     * This runs on whichever thread calls notifyInfoUpdated.
     */
    void onInfoUpdated();

    /**
     * This runs on whichever thread calls notifyInfoCleared.
     */
    void onInfoCleared();
}
