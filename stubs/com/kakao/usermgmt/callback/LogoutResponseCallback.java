package com.kakao.usermgmt.callback;

/**
 * Stand-in for Kakao's logout callback.
 */
public abstract class LogoutResponseCallback {
    public abstract void onCompleteLogout();
}
