/*
 * Runs a loop on a Handler that calls tick every 10 seconds, starting 10 seconds after each start
 * command and stopping once onDestroy clears mIsRunning. Each tick asks packet_manager to open the
 * push connection while data_manager reports the GCM id as unregistered but has a user id and a
 * GCM id. It also watches data_manager.IsStopActivity: once activities have stayed stopped for
 * more than an hour, each further tick broadcasts "com.allevan.timeout" with exit 1, the value
 * TimeOutReceiver acts on. The countdown fields are static, so every instance in the process
 * shares them.
 */
package com.allevan.event_plus.common.data;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.allevan.event_plus.common.network.packet_manager;

public class TimeOutService extends Service implements Runnable {

    private static final String TAG = "PersistentService";

    private int mStartId = 0;
    /**
     * Sets both the delay before the first tick after a start and the gap between later ticks.
     */
    private static final int PUSH_DELAY_TIMER = 10 * 1000; // 10 seconds
    private static final int REBOOT_DELAY_TIMER = 10 * 1000; // 10 seconds

    /**
     * The wall-clock deadline in ms, set when the countdown starts; it is read only while
     * bIsStartTimeout is true.
     */
    private static long END_TIME = 0;
    /**
     * One hour in ms: 60 * 60 * 1000 = 3,600,000.
     */
    private static long Houre = 60 * 60 * 1000;

    /**
     * True while the idle countdown is running; a tick that finds activities no longer stopped
     * clears it.
     */
    private static boolean bIsStartTimeout = false;

    private Handler mHandler;

    /**
     * Gates run: it is false until handleStart and false again after onDestroy, so a callback
     * already posted does not post another.
     */
    private boolean mIsRunning;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mIsRunning = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending Handler callback is not removed, so run still fires once more and stops at
        // the mIsRunning check.
        mIsRunning = false;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        handleStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleStart(intent, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts the loop.
        return START_STICKY;
    }

    void handleStart(Intent intent, int startId) {

        mStartId = startId;
        // Each start makes a new Handler on the calling thread's looper and posts this Runnable 10
        // seconds later.
        mHandler = new Handler();
        mHandler.postDelayed(this, PUSH_DELAY_TIMER);

        mIsRunning = true;
    }

    @Override
    public void run() {

        if (mIsRunning) {
            tick();
            // The callback posts itself again after each tick, which keeps the 10-second cycle
            // going.
            mHandler.postDelayed(this, PUSH_DELAY_TIMER);
            mIsRunning = true;
        }
    }

    private void tick() {

        // The push connection is requested again on every tick while these three conditions hold,
        // so it is retried until data_manager reports the GCM id as registered.
        if (false == data_manager.getInstance().IsGcmID_Registration() && 0 < data_manager.getInstance().client_Object.nUserID && 0 < data_manager.getInstance().GetGcmID().length()) {

            packet_manager.getInstance().PushConnect();
            System.out.println("registration_id complete!!");
        }

        // once activities are stopped, broadcast an exit after one hour
        if (true == data_manager.getInstance().IsStopActivity()) {

            // Only the first tick that sees activities stopped sets the deadline, so later ticks
            // do not push it back; a stop seen at time T gives END_TIME = T + 3,600,000.
            if(false == bIsStartTimeout)
            {
                bIsStartTimeout = true;
                END_TIME = System.currentTimeMillis() + Houre;
            }
        }
        else
        {
            // Clearing the flag here means the next stop starts a full new hour.
            bIsStartTimeout = false;
        }

        // Once the deadline has passed, each tick that still finds activities stopped sends the
        // broadcast again, about every 10 seconds.
        if(true == bIsStartTimeout && System.currentTimeMillis() > END_TIME)
        {
            Intent intent = new Intent("com.allevan.timeout");
            intent.putExtra("exit", 1);
            sendBroadcast(intent);
        }
    }
}
