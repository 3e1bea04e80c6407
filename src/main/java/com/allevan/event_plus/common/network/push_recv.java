/*
 * Receives C2DM broadcasts: a registration broadcast stores the returned registration ID in
 * data_manager, and a message broadcast becomes a status-bar notification. Tapping that
 * notification broadcasts the "com.allevan.event_plus.notice" action with the parsed message type,
 * which Notice_Recv handles. Its full-screen intent opens Main_Activity.
 */
package com.allevan.event_plus.common.network;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.allevan.event_plus.Main_Activity;
import com.allevan.event_plus.R;
import com.allevan.event_plus.common.data.data_manager;
import com.tapjoy.internal.gf;

public class push_recv extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();

		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action))
		{
			gf.a(context).a(intent);
			// Stores the ID and clears the registration flag; the stored ID is null if the
			// broadcast carries no registration_id.
			data_manager.getInstance().SetGcmID(intent.getStringExtra("registration_id"));
			data_manager.getInstance().SetGcmID_Registration(false);
		}

		Log.w("C2DM", "Message Receiver called");
		// Not an else branch: both checks run on every call, though a single action can match only
		// one of them.
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action))
		{
			Log.w("C2DM", "Received message");
			String payload = intent.getStringExtra("message");
			String title = intent.getStringExtra("title");
			String messageType = intent.getStringExtra("messageType");
			int iMessageType = 0;

			// Messages without a "message" extra are dropped, while a missing title is still
			// passed on.
			if (payload != null)
			{

				if( messageType != null ) {
					// A messageType that is not decimal digits leaves 0.
					try {
						// A missing messageType also keeps 0, which Notice_Recv maps to no screen.
						iMessageType = Integer.parseInt(messageType);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				Log.d("C2DM", "dmControl: payload = " + payload);
				Log.d("C2DM", "dmControl: payload = " + title );

				createNotification(context, payload,title,iMessageType);
			}
		}

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void createNotification(Context applicationContext,String message,String title,int iMessageType)
    {
        // 받은 푸쉬 메시지를 알림으로 표시한다. 알림을 누르면 Notice_Recv 로 브로드캐스트된다.
        try{

			Intent intent = new Intent("com.allevan.event_plus.notice");
			intent.putExtra("neworend",iMessageType);
			// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent,
			// since extras are not part of the match. Only the newest notification therefore keeps
			// a live tap action carrying its own type.
			PendingIntent pending = PendingIntent.getBroadcast(applicationContext, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);

			Intent intentMain = Main_Activity.buildIntent(applicationContext);
			PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(
					applicationContext, 0, intentMain,
					PendingIntent.FLAG_CANCEL_CURRENT);

			NotificationManager notificationManager = (NotificationManager)applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder notification = new Notification.Builder(applicationContext)
					.setContentTitle(title)
					.setContentText(message)
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentIntent(pending)
					.setTicker(title)
					.setAutoCancel(true)
					.setFullScreenIntent(fullScreenPendingIntent, true);


			Notification.BigTextStyle notiStyle = new Notification.BigTextStyle(notification);
			notiStyle.setBigContentTitle(title);
			notiStyle.bigText(message);
			notification.setStyle(notiStyle);

			// The message type doubles as the notification ID, so a new message of the same type
			// replaces the one shown: two type-1 messages leave a single notification.
			notificationManager.notify(iMessageType, notification.build());

        }
        catch (Exception e){
            // Any failure while building or posting is logged, and the message is not shown.
            e.printStackTrace();
        }

    }
}
