/*
 * Finishes each of ten tracked activities when it receives an intent whose "exit" extra is 1. It
 * reads each screen's static m_MyActivity reference and calls finish on those that are set, from
 * Web_Activity through Main_Activity. TimeOutService sends an intent of this kind with exit 1
 * after its one-hour idle deadline has passed.
 */
package com.allevan.event_plus.common.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allevan.event_plus.Favorites_Activity;
import com.allevan.event_plus.Game_More_Info_Activity;
import com.allevan.event_plus.Hot_Activity;
import com.allevan.event_plus.Login_Activity;
import com.allevan.event_plus.Main_Activity;
import com.allevan.event_plus.New_Activity;
import com.allevan.event_plus.Recommend_Activity;
import com.allevan.event_plus.Search_Activity;
import com.allevan.event_plus.Setting_Activity;
import com.allevan.event_plus.Web_Activity;

public class TimeOutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing "exit" extra defaults to 1, so an intent without it still finishes the
        // activities; any other value does nothing.
        int value = intent.getIntExtra("exit", 1);
        if (1 == value){

            // Each static reference is null-checked on its own, so an unset screen is skipped and
            // the rest are still finished.
            if(null != Web_Activity.m_MyActivity)
            {
                Web_Activity.m_MyActivity.finish();
            }
            if(null != Search_Activity.m_MyActivity)
            {
                Search_Activity.m_MyActivity.finish();
            }
            if(null != Game_More_Info_Activity.m_MyActivity)
            {
                Game_More_Info_Activity.m_MyActivity.finish();
            }
            if(null != Favorites_Activity.m_MyActivity)
            {
                Favorites_Activity.m_MyActivity.finish();
            }
            if(null != Recommend_Activity.m_MyActivity)
            {
                Recommend_Activity.m_MyActivity.finish();
            }
            if(null != Hot_Activity.m_MyActivity)
            {
                Hot_Activity.m_MyActivity.finish();
            }
            if(null != New_Activity.m_MyActivity)
            {
                New_Activity.m_MyActivity.finish();
            }
            if(null != Setting_Activity.m_MyActivity)
            {
                Setting_Activity.m_MyActivity.finish();
            }
            if(null != Login_Activity.m_MyActivity)
            {
                Login_Activity.m_MyActivity.finish();
            }
            if(null != Main_Activity.m_MyActivity)
            {
                // Main_Activity comes last, after every other tracked screen has been finished.
                Main_Activity.m_MyActivity.finish();
            }

        }
    }
}
