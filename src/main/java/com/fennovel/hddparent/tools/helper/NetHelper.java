/*
 * Reports connectivity changes to one IOnNetworkChangeListener. Below Lollipop it listens through
 * a CONNECTIVITY_ACTION broadcast receiver, and from Lollipop on through a
 * ConnectivityManager.NetworkCallback. startListening and stopListening choose the same path by
 * SDK level, so each start pairs with a stop on the same instance. The listener can be set or
 * replaced at any time, because every callback reads the field at the moment it fires.
 */
package com.fennovel.hddparent.tools.helper;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * <p>描述：监听网络状态变化帮助类
 */
public class NetHelper {

    public NetworkChangeReceiver networkReceiver;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConnectivityManager.NetworkCallback networkCallback;
    public ConnectivityManager connectivityManager;

    public IOnNetworkChangeListener networkListener;

    public Context mContext;

    public NetHelper(@NonNull Context context) {

        // One callback object is built here and reused, so registerCallback and unregisterCallback
        // act on the same instance.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {

                super.onAvailable(network);

                if (networkListener != null) {

                    networkListener.onNetworkChanged(true);

                }

            }

            @Override
            public void onLost(@NonNull Network network) {

                super.onLost(network);

                if (networkListener != null) {

                    networkListener.onNetworkChanged(false);

                }

            }

        };

        mContext = context;
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

    }

    public void startListening() {

        // NetworkCallback needs Lollipop, so older versions fall back to the broadcast receiver.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            registerReceiver();

        } else {

            registerCallback();

        }

    }

    public final void registerReceiver() {

        // Created on first use; unregisterReceiver nulls it, so the next start makes a fresh one.
        if (networkReceiver == null) {

            networkReceiver = new NetworkChangeReceiver();

        }

        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mContext.registerReceiver(networkReceiver, intentFilter);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void registerCallback() {

        if (connectivityManager != null) {

            // A request built with no extra settings, so callbacks come for each network that
            // matches the builder's defaults.
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);

        }

    }

    public void stopListening() {

        // Chooses the same path as startListening for the running SDK level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            unregisterReceiver();

        } else {

            unregisterCallback();

        }

    }

    public final void unregisterReceiver() {

        if (networkReceiver != null) {

            mContext.unregisterReceiver(networkReceiver);

            // Nulling the field makes a second stop skip the unregister call.
            networkReceiver = null;

        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void unregisterCallback() {

        if (connectivityManager != null) {

            connectivityManager.unregisterNetworkCallback(networkCallback);

        }
    }

    public void setOnNetworkChangeListener(IOnNetworkChangeListener listener) {

        networkListener = listener;

    }

    /**
     * Non-static inner class so it can read its NetHelper's networkListener.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        public NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {

                final NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                // True only when an active network exists and is available; no active network, or
                // no ConnectivityManager, reports false.
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {

                    if (networkListener != null) {

                        networkListener.onNetworkChanged(true);

                    }

                } else {

                    if (networkListener != null) {

                        networkListener.onNetworkChanged(false);

                    }

                }

            } else {

                if (networkListener != null) {

                    networkListener.onNetworkChanged(false);

                }

            }

        }
    }

    public interface IOnNetworkChangeListener {

        void onNetworkChanged(boolean connect);

    }
}
