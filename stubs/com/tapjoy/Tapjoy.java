package com.tapjoy;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Tapjoy ad SDK, which is not served here: it keeps the settings the app hands it
 * and connects to no ad service, so its placements have no content.
 */
public class Tapjoy {

    private static boolean connected = false;
    private static boolean pushNotificationDisabled = false;
    private static String userID;
    private static int userLevel;
    private static String gcmSender;

    public static void connect(Context context, String sdkKey) {
        connected = true;
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void setUserID(String id) {
        userID = id;
    }

    public static void setUserLevel(int level) {
        userLevel = level;
    }

    public static void setGcmSender(String sender) {
        gcmSender = sender;
    }

    public static void setPushNotificationDisabled(boolean disabled) {
        pushNotificationDisabled = disabled;
    }

    public static boolean isPushNotificationDisabled() {
        return pushNotificationDisabled;
    }
}
