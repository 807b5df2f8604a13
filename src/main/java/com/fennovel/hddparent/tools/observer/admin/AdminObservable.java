package com.fennovel.hddparent.tools.observer.admin;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens told when the administrator or its pending applications change.
 */
public class AdminObservable {

    private static final AdminObservable INSTANCE = new AdminObservable();

    /**
     * Observers are held strongly until removed, and adding one twice is ignored.
     */
    private final List<AdminObserver> observers = new ArrayList<>();

    public static AdminObservable get() {
        return INSTANCE;
    }

    public synchronized void addObserver(AdminObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(AdminObserver observer) {
        observers.remove(observer);
    }

    /** The administrator or its applications changed: each observer resets from the cache, then reloads. */
    public void notifyAdminChanged() {
        // Notifying works on a copy, so an observer may add or remove observers during a callback.
        // Callbacks run outside the lock, on the caller's thread.
        for (AdminObserver observer : snapshot()) {
            // For each observer, the reset always comes before the reload.
            observer.onAdminReset();
            observer.onAdminChanged();
        }
    }

    private synchronized List<AdminObserver> snapshot() {
        return new ArrayList<>(observers);
    }
}
