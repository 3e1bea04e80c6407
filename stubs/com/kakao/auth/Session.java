package com.kakao.auth;

import android.content.Intent;

/**
 * Stand-in for the Kakao login session: the sign-in service is not available here, so opening it
 * signs in one local stand-in account.
 */
public class Session {

    private static final Session current = new Session();
    private boolean opened = false;

    public static Session getCurrentSession() {
        return current;
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
    }

    public boolean isOpened() {
        return opened;
    }

    // No login screen of the service runs here, so no activity result is the session's.
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
