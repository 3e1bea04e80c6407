package com.kakao.usermgmt;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;

/**
 * Stand-in for Kakao's user management: the profile of the local stand-in account while the
 * session is open, and logout.
 */
public class UserManagement {

    public static final long STANDIN_USER_ID = 1000000001L;
    public static final String STANDIN_UUID = "kakao-standin-account";

    public static void requestMe(MeResponseCallback callback) {
        if (Session.getCurrentSession().isOpened())
            callback.onSuccess(new UserProfile(STANDIN_USER_ID, STANDIN_UUID));
        else
            callback.onSessionClosed(new ErrorResult(-401, "session closed"));
    }

    public static void requestLogout(LogoutResponseCallback callback) {
        Session.getCurrentSession().close();
        callback.onCompleteLogout();
    }
}
