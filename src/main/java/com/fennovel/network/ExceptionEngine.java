/*
 * Turns any Throwable from a network call into an ApiException with a code and a user-facing
 * message. handleException sorts errors by exception type, and for HTTP failures it asks
 * fromHttpCode for a fixed mapping first. Known errors get either 1000-series app codes or
 * HTTP-like codes, all held in the nested ERROR constants.
 */
package com.fennovel.network;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Objects;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {

    /**
     * 处理异常
     */
    public static ApiException handleException(Throwable e){
        ApiException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // A status code without a fixed entry falls back to the server's error body as the
            // message, with code -1; if reading that body fails, the result has code 500.
            ex = fromHttpCode(httpException.code());
            if (ex == null) {
                try {
                    String msg = Objects.requireNonNull(httpException.response().errorBody()).string();
                    ex = new ApiException(msg, -1);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    ex = new ApiException("服务器内部异常", ERROR.INTERNAL_SERVER_ERROR);
                }
            }
            return ex;
        } else if (e instanceof ApiException) {
            return (ApiException) e;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException("解析错误", ERROR.JSON_PARSE_ERROR);
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException("连接失败", ERROR.CONNECT_ERROR);
            return ex;
        } else {
            ex = new ApiException("未知错误", ERROR.UKNOWN);
            return ex;
        }
    }

    /**
     * Returns null for any code not listed. Several codes are merged: 403 reports code 404, and
     * 408, 500 and 504 all report 500, while 400 and 405 keep their own values.
     */
    public static ApiException fromHttpCode(int code){
        switch (code){
            case 400:
                return new ApiException("非法请求、缺少必要参数", code);
            case 403:
            case 404:
                return new ApiException("无效请求", 404);
            case 405:
                return new ApiException("方法不支持", code);
            case 408:
                return new ApiException("服务器内部异常", ERROR.INTERNAL_SERVER_ERROR);
            case 500:
                return new ApiException("服务器内部异常", ERROR.INTERNAL_SERVER_ERROR);
            case 502:
                return new ApiException("服务器宕机", ERROR.BAD_GATEWAY);
            case 504:
                return new ApiException("服务器内部异常", ERROR.INTERNAL_SERVER_ERROR);
        }
        return null;
    }

    /**
     * 约定异常
     */
    public class ERROR {
        /**
         * 未知错误
         */
        static final int UKNOWN = 1000;
        /**
         * 解析错误
         */
        static final int JSON_PARSE_ERROR = 1001;
        /**
         * 连接失败
         */
        static final int CONNECT_ERROR = 1002;

        public static final int INTERNAL_SERVER_ERROR = 500;

        public static final int BAD_GATEWAY = 502;
    }


}
