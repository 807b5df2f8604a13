/*
 * Subscriber that turns errors into a code and a message for onRemoteError. When the device is
 * offline it reports CONNECT_ERROR; otherwise it uses ExceptionEngine's mapping.
 */
package com.fennovel.network;

public abstract class RemoteSubscriber<T> extends LocalSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if(!isNetworkAvailable()){
            onRemoteError(ExceptionEngine.ERROR.CONNECT_ERROR,"网络不可用");
        }else {
            ApiException exception = ExceptionEngine.handleException(e);
            onRemoteError(exception.getCode(),exception.getMessage());
        }
    }

    public void onRemoteError(int code, String msg) {

    }
}
