package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for Facebook login: the sign-in service is not available here, so logging in signs in
 * one local stand-in account.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logIn() {
        AccessToken.setCurrentAccessToken(new AccessToken("facebook-standin-token", "30000001"));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
