/*
 * Keeps the process-wide Application instance, set in onCreate, that data_manager and the screens
 * reach through getInstance for preferences, resources and logging. clearApplicationData empties
 * the cache directory but leaves the directory itself in place.
 */
package com.allevan.event_plus;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.io.File;

/**
 * The app's Application. There is no analytics service here, so the track calls write to the log.
 */
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";

    private static MyApplication mInstance;
    private static Activity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public void trackException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label);
    }

    // 캐시를 지운다
    public void clearApplicationData() {
        deleteFiles(getCacheDir());
    }

    /**
     * Works depth first: a child's contents are deleted before the child itself, because
     * File.delete cannot remove a non-empty directory. listFiles returns null for a plain file,
     * which ends the recursion.
     */
    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (null == files)
            return;
        for (File file : files) {
            deleteFiles(file);
            file.delete();
        }
    }
}
