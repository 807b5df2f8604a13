/*
 * Keeps one OtherApi instance in a holder class; the constructor is private.
 */
package com.fennovel.network;

import android.annotation.SuppressLint;

public class OtherApi {

    private OtherApi(){}

    private static class ApiHolder{
        @SuppressLint("StaticFieldLeak")
        public static OtherApi holder = new OtherApi();
    }
}
