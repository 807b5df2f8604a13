/*
 * Turns request outcomes into one onRequestFailed callback with a code and a readable message.
 * onError checks for no connection, then a timeout, then maps other exceptions via ExceptionEngine
 * into handleResultCode, where 0 calls onNext with null and 405 reports an expired token and logs
 * out.
 */
package com.fennovel.hddparent.net;

import com.fennovel.common.utils.NetworkUtils;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.network.ApiException;
import com.fennovel.network.ExceptionEngine;
import com.fennovel.network.LocalSubscriber;

import java.net.SocketTimeoutException;

public abstract class AppRemoteSubscriber<T> extends LocalSubscriber<T> {

    /**
     * Final, so subclasses cannot change the mapping; any code other than 0 or 405 passes through
     * with its message unchanged.
     */
    public final void handleResultCode(int code, String msg) {
        switch (code) {
            case 0:
                onNext(null);
                break;
            case 405:
                // token失效
                onRequestFailed(code, MyApplication.getInstance().getApplicationContext().getString(R.string.net_error_token_invalid));
                MyApplication.getInstance().logoutAndClearImei();
                break;
            default:
                onRequestFailed(code, msg);
                break;
        }
    }

    public abstract void onRequestFailed(int code, String msg);

    @Override
    public void onError(Throwable e) {
        // The base handler runs before any onRequestFailed call.
        super.onError(e);
        // A lost connection takes priority over any exception type, so a timeout while offline
        // still reports 1002.
        if (!NetworkUtils.isConnected()) {
            onRequestFailed(1002, MyApplication.getInstance().getApplicationContext()
                    .getString(R.string.net_error_network_connect_exception));
        } else {
            if (e instanceof SocketTimeoutException) {
                onRequestFailed(1000, MyApplication.getInstance().getApplicationContext()
                        .getString(R.string.net_error_network_connect_timeout));
            } else {
                ApiException apiException = ExceptionEngine.handleException(e);
                int code = apiException.getCode();
                // A bad gateway is reported with the server-maintenance message instead of the
                // engine's own text.
                if (code == ExceptionEngine.ERROR.BAD_GATEWAY) {
                    handleResultCode(ExceptionEngine.ERROR.BAD_GATEWAY, MyApplication.getInstance().getApplicationContext().getString(R.string.net_error_server_maintenance));

                } else {
                    handleResultCode(apiException.getCode(), apiException.getMessage());
                }
            }
        }
    }

}
