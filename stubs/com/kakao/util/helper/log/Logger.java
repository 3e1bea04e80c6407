package com.kakao.util.helper.log;

import android.util.Log;

/**
 * Stand-in for the Kakao SDK's logger.
 */
public class Logger {
    public static void d(String message) {
        Log.d("Kakao", message);
    }
}
