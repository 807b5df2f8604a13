/*
 * Decodes a response body into T in two stages: fastjson parses the envelope into AppNetResult,
 * then Gson turns its data part back into JSON and the adapter for T reads that JSON. A nonzero
 * code becomes an ApiException.
 */
package com.fennovel.hddparent.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.fennovel.network.ApiException;
import com.fennovel.network.NetResponseBodyConverter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

public class AppResponseBodyConverter<T> extends NetResponseBodyConverter<T> {

    public AppResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        super(gson, adapter);
    }

    /**
     * Code 0 with no "data": key uses msg as the data, so {"code":0,"msg":"ok"} yields the JSON
     * string "ok". A data key holding null throws with code 0. A body that fastjson rejects as a
     * bare string is returned as is through an unchecked cast.
     */
    public final T parseResult(String result) throws IOException {
        AppNetResult appNetResult;
        try {
            appNetResult = (AppNetResult) JSON.parseObject(result, new TypeReference<AppNetResult>() {
            }.getType());
        } catch (JSONException e) {
            // a bare string body is handed back unchanged
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("expect {, actual string")) {
                return (T) result;
            }
            e.printStackTrace();
            throw e;
        }
        if (appNetResult.code != 0) {
            throw new ApiException(appNetResult.msg, appNetResult.code);
        } else if (!result.contains("\"data\":")){
            appNetResult.data = appNetResult.msg.isEmpty() ? "" : appNetResult.msg;
        }else if(appNetResult.data==null ){
            throw new ApiException(appNetResult.msg, appNetResult.code);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(gson.toJson(appNetResult.data).getBytes());
        JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(bais));
        return adapter.read(jsonReader);
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // The body is read fully as text and is closed in finally, even when parsing throws.
            String response = value.string();
            return parseResult(response);
        } finally {
            value.close();
        }
    }
}
