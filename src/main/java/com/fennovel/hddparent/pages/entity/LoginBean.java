package com.fennovel.hddparent.pages.entity;

/**
 * Login result: user id and the access and refresh tokens.
 */
public class LoginBean {

    private String userId;
    private String token;
    /**
     * Kept with the access token so a new one can be requested when the access token expires.
     */
    private String refreshToken;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
