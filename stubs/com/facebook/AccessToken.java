package com.facebook;

/**
 * Stand-in for a Facebook access token; the current one is set by the stand-in LoginManager.
 */
public class AccessToken {

    private static AccessToken current = null;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
