package com.fennovel.listener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Takes over an OkHttp interception in place of the default pass-through.
 */
public interface MyInterceptorListener {
    Response intercept(Interceptor.Chain chain) throws IOException;
}
