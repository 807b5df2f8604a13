package com.fennovel.hddparent.tools.observer.change;

/**
 * A screen that follows the device currently chosen.
 */
public interface ISwitchDeviceObserver {

    /**
     * This runs on whichever thread calls notifySwitchDevice.
     */
    void onSwitchDevice();
}
