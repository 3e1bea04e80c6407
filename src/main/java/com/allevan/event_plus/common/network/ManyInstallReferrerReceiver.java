package com.allevan.event_plus.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

// 인스톨 리퍼러를 받기 위해서는 매니페스트.xml 에 등록을 해 주어야 한다.
public class ManyInstallReferrerReceiver extends BroadcastReceiver
{
    /**
     * Only writes a debug log line and reads nothing from the intent.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("dev_user","test");
    }
}
