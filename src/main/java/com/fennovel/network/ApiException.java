/*
 * Unchecked exception that carries a numeric error code next to its message; toString prints both
 * the code and the message.
 */
package com.fennovel.network;

public class ApiException extends RuntimeException {

    public int mCode;

    public ApiException(String msg, int code) {
        super(msg);
        this.mCode = code;
    }

    public int getCode() {
        return this.mCode;
    }

    @Override
    public String toString() {
        return "ApiException{" +
                "code = '" + mCode + '\'' +
                ",msg = '" + getMessage() + '\'' +
                '}';
    }

}
