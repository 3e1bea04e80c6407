/*
 * Feeds GCM intents straight into push_recv and checks what follows. A registration id is sent to
 * host.server after a delay, and the send is tried again when the server is down. A received
 * message posts a notification, and tapping it opens the new or ending events screen, going
 * through the splash when the data is not loaded. Delayed work runs only when idleFor moves the
 * main looper's clock, so every test relies on the durations it chooses.
 */
package com.allevan.event_plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.allevan.event_plus.common.data.data_manager;
import com.allevan.event_plus.common.network.packet_manager;
import com.allevan.event_plus.common.network.push_recv;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class PushTest extends AppTestBase {

    /**
     * The application context serves as the receiver's context and also provides the notification
     * manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registrationIdReachesThePushServer() {
        host.guestHome();
        new push_recv().onReceive(context, new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "gcm-42"));
        // Right after onReceive the id is not yet registered; the send happens later on the main
        // looper.
        assertFalse(data_manager.getInstance().IsGcmID_Registration());

        // Moving the clock 11 seconds must run the delayed send to the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("gcm-42", host.server.users.get(0).strRegistrationID);
        assertTrue(data_manager.getInstance().IsGcmID_Registration());
    }

    @Test
    public void aFailedPushConnectIsTriedAgain() throws Exception {
        host.guestHome();
        host.server.stop();
        new push_recv().onReceive(context, new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "gcm-42"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // With the server stopped, the attempt fails and shows the connection dialog.
        assertEquals("접속이 원할 하지 않습니다.", Host.dialogMessage());

        host.server.start();
        // A further 10 seconds must reach the next attempt, which now succeeds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("gcm-42", host.server.users.get(0).strRegistrationID);
        assertTrue(data_manager.getInstance().IsGcmID_Registration());
    }

    /**
     * The message type also serves as the notification id, so type 1 is looked up as notification
     * 1 and type 2 as notification 2; sending its contentIntent plays the part of the user's tap.
     */
    private void pushAndTap(int nNewOrEnd) throws Exception {
        new push_recv().onReceive(context, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "오늘의 이벤트").putExtra("title", "게임 소식").putExtra("messageType", String.valueOf(nNewOrEnd)));
        NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(notices).getNotification(nNewOrEnd);
        assertEquals("오늘의 이벤트", shadowOf(notice).getContentText());
        notice.contentIntent.send();
        host.settle();
    }

    @Test
    public void aNoticeOpensNewOrEndingEvents() throws Exception {
        host.guestHome();
        pushAndTap(1);
        assertTrue(host.top() instanceof New_Event_Activity);
        pushAndTap(2);
        assertTrue(host.top() instanceof End_Event_Activity);
    }

    @Test
    public void aNoticeOfAnUnreadableTypeIsStillShown() {
        new push_recv().onReceive(context, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "오늘의 이벤트").putExtra("title", "게임 소식").putExtra("messageType", "new"));
        NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A type that is not a number still gives a notification, posted under id 0.
        assertEquals("오늘의 이벤트", shadowOf(shadowOf(notices).getNotification(0)).getContentText());
    }

    @Test
    public void aNoticeBeforeTheDataIsLoadedGoesThroughTheSplash() throws Exception {
        host.guestHome();
        // as in a new process
        packet_manager.getInstance().Clear();
        data_manager.getInstance().Clear();
        // Destroying the image loader as well imitates a process in which nothing has been set up
        // yet.
        ImageLoader.getInstance().destroy();
        host.opened.clear();
        pushAndTap(2);
        // The first activity opened after the tap must be the splash, which loads the data before
        // the ending events screen appears.
        assertEquals(Splash_Activity.class, host.opened.get(0));
        assertTrue(host.top() instanceof End_Event_Activity);
        assertTrue(data_manager.getInstance().IsLoadComplete());
    }

    @Test
    public void anHourAfterEveryScreenStoppedAllScreensClose() {
        Main_Activity home = host.guestHome();
        host.click(home.findViewById(R.id.hot_btn));
        Hot_Activity hot = (Hot_Activity) host.top();
        // Hot_Activity is the only screen still running, so stopping it leaves every screen
        // stopped.
        host.stack.get(host.stack.size() - 1).pause().stop();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertFalse(hot.isFinishing());
        // Nothing has closed after 30 minutes, but both screens have finished after 61 minutes in
        // total, so the close time lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertTrue(hot.isFinishing());
        assertTrue(home.isFinishing());
    }
}
