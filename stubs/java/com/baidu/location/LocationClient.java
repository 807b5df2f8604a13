// Stand-in for the Baidu location SDK's LocationClient (not served here; the real one reads the device's position): reports the position set in system property stubs.location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() reports one fix, posted to the main thread, when the system property
 * "stubs.location" holds "lat,lng" (read at start); without it (or if malformed) nothing is
 * reported, as when a phone finds no position. stop() drops a fix not yet reported.
 */
public final class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    /**
     * The context is ignored here, while Baidu's client needs it to reach the device's location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        mainHandler.removeCallbacksAndMessages(null);
        BDLocation location = fromSetting();
        if (location != null) {
            mainHandler.post(() -> {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            });
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation fromSetting() {
        String setting = System.getProperty("stubs.location");
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",");
        try {
            BDLocation location = new BDLocation();
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            return location;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }
}
