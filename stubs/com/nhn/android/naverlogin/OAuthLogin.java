package com.nhn.android.naverlogin;

import android.content.Context;

import com.nhn.android.naverlogin.data.OAuthLoginState;

/**
 * Stand-in for Naver login: the sign-in service is not available here, so logging in signs in one
 * local stand-in account, whose profile the profile API answers as XML while its token is valid.
 */
public class OAuthLogin {

    private static final String STANDIN_TOKEN = "naver-standin-token";
    private static final OAuthLogin instance = new OAuthLogin();

    private String accessToken = null;

    public static OAuthLogin getInstance() {
        return instance;
    }

    public void login(Context context) {
        accessToken = STANDIN_TOKEN;
    }

    public void logout(Context context) {
        accessToken = null;
    }

    public OAuthLoginState getState(Context context) {
        return null == accessToken ? OAuthLoginState.NEED_LOGIN : OAuthLoginState.OK;
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    public String requestApi(Context context, String token, String url) {
        if (null == token || !token.equals(accessToken))
            return "<data><result><resultcode>024</resultcode><message>Authentication failed</message></result></data>";
        return "<data><result><resultcode>00</resultcode><message>success</message></result><response>"
                + "<email>standin@naver.example</email><nickname>standin</nickname><enc_id>standin-enc</enc_id>"
                + "<age>20-29</age><gender>M</gender><id>20000001</id><name>standin</name><birthday>01-01</birthday>"
                + "</response></data>";
    }
}
