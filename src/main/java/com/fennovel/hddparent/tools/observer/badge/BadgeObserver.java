package com.fennovel.hddparent.tools.observer.badge;

/**
 * A screen that shows the badge of unaudited applications.
 */
public interface BadgeObserver {

    /**
     * This runs on whichever thread calls notifyBadgeChanged.
     */
    void onBadgeChanged();
}
