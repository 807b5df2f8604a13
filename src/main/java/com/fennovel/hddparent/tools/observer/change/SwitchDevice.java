/*
 * Process-wide singleton registry of device-switch observers. get returns the shared instance,
 * addObserver skips one already present by equals, and notifySwitchDevice calls onSwitchDevice on
 * each, on the caller's thread.
 */
package com.fennovel.hddparent.tools.observer.change;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens told when the user switches to another device (Hawk "imei" changed).
 */
public class SwitchDevice {

    private static final SwitchDevice INSTANCE = new SwitchDevice();

    private final List<ISwitchDeviceObserver> observers = new ArrayList<>();

    public static SwitchDevice get() {
        return INSTANCE;
    }

    public synchronized void addObserver(ISwitchDeviceObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(ISwitchDeviceObserver observer) {
        observers.remove(observer);
    }

    /**
     * An observer removed during this loop may still get the notice, and one added during it
     * misses it.
     */
    public void notifySwitchDevice() {
        for (ISwitchDeviceObserver observer : snapshot()) {
            observer.onSwitchDevice();
        }
    }

    /**
     * Taken under the lock; the loop runs unlocked, so callbacks may change the list safely.
     */
    private synchronized List<ISwitchDeviceObserver> snapshot() {
        return new ArrayList<>(observers);
    }
}
