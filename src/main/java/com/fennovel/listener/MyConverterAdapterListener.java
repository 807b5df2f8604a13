package com.fennovel.listener;

import com.fennovel.network.NetResponseBodyConverter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * Supplies the response converter that NetConverterFactory hands to Retrofit in place of its default.
 */
public interface MyConverterAdapterListener {
    <T> NetResponseBodyConverter<T> createResponseConverter(Gson gson, TypeAdapter<T> adapter);
}
