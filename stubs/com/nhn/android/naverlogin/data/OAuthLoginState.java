package com.nhn.android.naverlogin.data;

/**
 * Stand-in for the Naver login states.
 */
public enum OAuthLoginState {
    NEED_LOGIN,
    OK
}
