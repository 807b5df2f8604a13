/*
 * Process-wide singleton list of badge observers. get returns the one instance, adding an observer
 * already in the list (by equals) does nothing, and notifyBadgeChanged calls each registered
 * observer on the calling thread.
 */
package com.fennovel.hddparent.tools.observer.badge;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens told when the count of unaudited applications (the badge) changes.
 */
public class BadgeObservable {

    private static final BadgeObservable INSTANCE = new BadgeObservable();

    private final List<BadgeObserver> observers = new ArrayList<>();

    public static BadgeObservable get() {
        return INSTANCE;
    }

    public synchronized void addObserver(BadgeObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(BadgeObserver observer) {
        observers.remove(observer);
    }

    public void notifyBadgeChanged() {
        for (BadgeObserver observer : snapshot()) {
            observer.onBadgeChanged();
        }
    }

    /**
     * Copied under the lock, so the callbacks run unlocked and may add or remove observers without
     * disturbing the loop.
     */
    private synchronized List<BadgeObserver> snapshot() {
        return new ArrayList<>(observers);
    }
}
