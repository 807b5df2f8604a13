/*
 * API response holder: a code, a message and an untyped payload.
 */
package com.fennovel.hddparent.net;

public class AppNetResult {
    public int code;
    public String msg;
    public Object data;
}
