/*
 * Retrofit converter factory backed by a single Gson instance. Request bodies always go through
 * NetRequestBodyConverter, using Gson's adapter for the parameter type. Response bodies go through
 * getAdapter, which lets an optional MyConverterAdapterListener build the converter and otherwise
 * uses a plain NetResponseBodyConverter. The static factories differ only in whether a listener is
 * passed and where the Gson comes from.
 */
package com.fennovel.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.fennovel.listener.MyConverterAdapterListener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NetConverterFactory extends Converter.Factory {
    public final Gson gson;

    public MyConverterAdapterListener listener;

    public NetConverterFactory(Gson gson, MyConverterAdapterListener listener) {
        this.gson = gson;
        this.listener = listener;
    }

    public static NetConverterFactory fromListener(MyConverterAdapterListener listener){
        return fromGson(new Gson(), listener);
    }

    public static NetConverterFactory create(){
        return fromGson(new Gson(), null);
    }

    /**
     * Rejects a null Gson up front, so the failure shows up at setup instead of at the first
     * converted call.
     */
    public static NetConverterFactory fromGson(Gson gson, MyConverterAdapterListener listener) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }

        return new NetConverterFactory(gson, listener);
    }

    /**
     * The listener receives the same Gson and the adapter Gson resolved for this token, so it can
     * wrap or replace the default parsing.
     */
    public <T> NetResponseBodyConverter<T> getAdapter(TypeToken<T> token){
        if(listener != null){
            return listener.createResponseConverter(gson, gson.getAdapter(token));
        }
        return new NetResponseBodyConverter<T>(gson, gson.getAdapter(token));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new NetRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        return getAdapter(TypeToken.get(type));
    }
}
