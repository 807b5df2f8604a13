/*
 * Reports whether the device has a connected active network, through the application context that
 * ActivityUtils.init stores, so that init must run first.
 */
package com.fennovel.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ActivityUtils.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both end in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
