/*
 * Singleton that assembles an OkHttp client and turns Retrofit service interfaces into working
 * instances. The expected order is initClientBuilder, which adds body-level logging and 50-second
 * timeouts, then buildClient, then createService for each base URL. setConverterListener may be
 * called before createService to swap in a listener-backed converter. Every service created
 * afterwards shares the built client and the converter factory.
 */
package com.fennovel.network;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fennovel.listener.MyConverterAdapterListener;
import com.fennovel.listener.MyInterceptorListener;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Api {

    public Converter.Factory converterFactory;
    public OkHttpClient.Builder clientBuilder;
    public Context mContext;
    public OkHttpClient client;

    /**
     * The holder class is loaded on the first call, so the class loader creates the instance
     * lazily and only once.
     */
    public static Api getInstance(){
        return ApiHolder.holder;
    }

    private Api(){}

    public Api setConverterListener(MyConverterAdapterListener converterListener) {
        this.converterFactory = NetConverterFactory.fromListener(converterListener);
        return this;
    }

    /**
     * Builds a fresh Retrofit for each call, and calls returned as RxJava types are subscribed on
     * the io scheduler. If setConverterListener was never called, a default NetConverterFactory
     * with no listener is used.
     */
    public <T> T createService(String url, Class<T> tClass){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(converterFactory == null ? NetConverterFactory.create() : converterFactory)
                .client(client)
                .build();

        return retrofit.create(tClass);
    }

    /**
     * Needs initClientBuilder to run first; otherwise clientBuilder is null.
     */
    public Api buildClient(){
        client = clientBuilder.build();
        return this;
    }

    public Api initClientBuilder(){
        clientBuilder = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder
                .addInterceptor(loggingInterceptor)
                .connectTimeout(50000, TimeUnit.MILLISECONDS)
                .readTimeout(50000, TimeUnit.MILLISECONDS)
                .writeTimeout(50000, TimeUnit.MILLISECONDS);

        return this;
    }

    public Api setContext(Context context){
        this.mContext = context;
        return this;
    }

    private static class ApiHolder{
        @SuppressLint("StaticFieldLeak")
        public static Api holder = new Api();
    }

    /**
     * When a MyInterceptorListener is set, it takes over the whole chain. Otherwise the request
     * passes through unchanged, and any IOException is logged and rethrown.
     */
    public static class ListenerInterceptor implements Interceptor {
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
}
