package com.tapjoy.internal;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Tapjoy SDK's handler of GCM registration intents: it keeps the last
 * registration id for the ad service, which does not exist here.
 */
public class gf {

    private static gf instance;
    private String registrationId;

    public static gf a(Context context) {
        if (null == instance)
            instance = new gf();
        return instance;
    }

    public void a(Intent intent) {
        registrationId = intent.getStringExtra("registration_id");
    }
}
