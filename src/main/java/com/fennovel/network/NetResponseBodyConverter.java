/*
 * Retrofit response converter that reads the whole body as text and parses it with a Gson type
 * adapter.
 */
package com.fennovel.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class NetResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public TypeAdapter<T> adapter;
    public Gson gson;

    public NetResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
        this.gson = gson;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The full body is buffered in memory before parsing, and the finally block closes it even
        // when the adapter throws on malformed JSON.
        StringReader stringReader = new StringReader(value.string());
        JsonReader jsonReader = new JsonReader(stringReader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }

}
