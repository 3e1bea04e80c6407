/*
 * Handles the broadcast fired when a push notification is tapped, opening the new-event or
 * end-event screen chosen by the "neworend" extra. It reloads client info first. If data_manager
 * then reports loading complete, it starts the screen from the stored main activity. Otherwise it
 * starts the splash screen and forwards the same value.
 */
package com.allevan.event_plus.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allevan.event_plus.End_Event_Activity;
import com.allevan.event_plus.New_Event_Activity;
import com.allevan.event_plus.Splash_Activity;
import com.allevan.event_plus.common.data.data_manager;

// 알림을 눌렀을 때 해당 화면을 실행하는 BroadCast Recv
public class Notice_Recv extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if( intent.getAction().equals("com.allevan.event_plus.notice") ) {

			int nValue = intent.getIntExtra("neworend",0);
			data_manager.getInstance().Load_Client_Info();
			if( data_manager.getInstance().IsLoadComplete() )
			{
				SelectActivity(nValue,data_manager.getInstance().mainActivity);
			}
			else
			{
				Intent intent2 = new Intent(context, Splash_Activity.class);
				intent2.putExtra("neworend", nValue);
				// Needed because the receiver's context is not an activity, and starting an
				// activity from such a context requires a new task.
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent2);
			}
		}
	}

	public void SelectActivity(int nValue,Context cont){
		// 1 opens new events and 2 opens ended events; any other value, including the default 0,
		// starts nothing.
		switch(nValue) {
			case 1: {
				cont.startActivity(New_Event_Activity.buildIntent(cont));
			} break;

			case 2: {
				cont.startActivity(End_Event_Activity.buildIntent(cont));
			} break;
		}
	}
}
