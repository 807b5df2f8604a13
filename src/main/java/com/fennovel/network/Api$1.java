package com.fennovel.network;

import com.fennovel.listener.MyInterceptorListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Delegates entirely to the listener when set; otherwise passes the request through, logging and
 * rethrowing IO failures.
 */
public class Api$1 implements Interceptor {
    public MyInterceptorListener listener;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (listener != null) {
            return listener.intercept(chain);
        } else {
            Request request = chain.request();
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            return response;
        }
    }
}
