package com.fennovel.hddparent.tools.observer.info;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens told when the bound devices or the child's information change.
 */
public class InfoObservable {

    private static final InfoObservable INSTANCE = new InfoObservable();

    /**
     * Observers are held strongly until removed, and adding one twice is ignored.
     */
    private final List<InfoObserver> observers = new ArrayList<>();

    public static InfoObservable get() {
        return INSTANCE;
    }

    public synchronized void addObserver(InfoObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(InfoObserver observer) {
        observers.remove(observer);
    }

    /** A device was bound: the information is reloaded with a waiting dialog. */
    public void notifyInfoUpdated() {
        // Notifying works on a copy, so an observer may unregister during a callback. Callbacks
        // run outside the lock, on the caller's thread.
        for (InfoObserver observer : snapshot()) {
            observer.onInfoUpdated();
        }
    }

    /** The child's information was edited: cached information is dropped and reloaded. */
    public void notifyInfoCleared() {
        for (InfoObserver observer : snapshot()) {
            observer.onInfoCleared();
        }
    }

    private synchronized List<InfoObserver> snapshot() {
        return new ArrayList<>(observers);
    }
}
