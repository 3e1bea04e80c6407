/*
 * Drives the app under Robolectric as the platform would, and runs StandInServer for it. start
 * keeps a stack of activity controllers and applies the intent flags. settle repeatedly idles the
 * main looper, starts the activities and services the app asked for, and destroys finished screens
 * until a pass changes nothing. A static security manager turns System.exit into an Exit exception
 * while a Host is live, and press reports that exception as a status. The constructor resets the
 * app's singletons and static screen fields; stop ends exit trapping and the server.
 */
package com.allevan.event_plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.event_plus.common.data.data_manager;
import com.allevan.event_plus.common.network.packet_manager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.security.Permission;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/**
 * Does the host's part under Robolectric: starts the activities the app asks for as Android would
 * (one task, CLEAR_TOP and CLEAR_TASK honoured, finished screens destroyed), runs the main looper
 * while the app's async tasks finish (they run at once, in order), and runs the stand-in server.
 */
public class Host {

    /**
     * The server answers from the files under stubs/server/data, a path relative to the working
     * directory.
     */
    public final StandInServer server = new StandInServer(new File("stubs/server/data"));
    /**
     * Live screens in start order, with the top last. Entries are removed only by settle, once
     * their activity is finishing.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Intents with no component, such as view links, are kept here instead of being started.
     */
    public final List<Intent> external = new ArrayList<>();
    /**
     * Every class ever started, in order, including screens that have since been destroyed.
     */
    public final List<Class<?>> opened = new ArrayList<>();
    /**
     * One controller per service component, created on its first start and dropped when it is
     * stopped.
     */
    public final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * When true, start prints each new screen's name and its text.
     */
    public boolean print = false;

    // System.exit ends a screen's process; here it throws instead, so that the test goes on
    public static class Exit extends SecurityException {
        /**
         * The status passed to System.exit, which press returns.
         */
        public final int status;

        Exit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    // Set while a Host runs: the test JVM itself still exits
    private static volatile boolean trapExit = false;

    static {
        // Every permission check passes, so the manager changes nothing but exit. checkExit throws
        // only while trapExit is set.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                if (trapExit)
                    throw new Exit(status);
            }
        });
    }

    public Host() {
        trapExit = true;
        // Replacing the executor makes the tasks' background work run on the calling thread as
        // soon as it is submitted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A fixed ANDROID_ID gives the app the same device ID on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "standin-device");
        // Singletons and static screen fields outlive a test in the same JVM, so they are reset
        // before each test.
        data_manager.getInstance().Clear();
        packet_manager.getInstance().Clear();
        Main_Activity.m_MyActivity = null;
        Login_Activity.m_MyActivity = null;
        Web_Activity.Url = null;
    }

    public Host startServer() throws Exception {
        server.start();
        return this;
    }

    public void stop() throws Exception {
        // Trapping ends before the server stops, so a later System.exit in the JVM is not turned
        // into an exception.
        trapExit = false;
        server.stop();
    }

    public Activity launch(Class<? extends Activity> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public Activity launch(Intent intent) {
        start(intent);
        // Returns the top after settle, which can be a screen the launched one moved on to.
        settle();
        return top();
    }

    // A first run's guest login, ending on the home screen
    public Main_Activity guestHome() {
        // The guest button's flow must leave Main_Activity on top; the cast throws otherwise.
        launch(Splash_Activity.class);
        click(top().findViewById(R.id.guest_login));
        return (Main_Activity) top();
    }

    public void click(View view) {
        view.performClick();
        settle();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogMessage() {
        // Reads the message view of the latest dialog, so a dialog must have been shown.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    // The dialog's button; the status of a System.exit that it reaches, -1 when there was none
    public int press(int which) {
        ((android.support.v7.app.AlertDialog) dialog()).getButton(which).performClick();
        // The Exit is thrown out of settle partway through a pass, so settle runs again to finish
        // the starts and destroys left undone.
        try {
            settle();
        } catch (Exit exit) {
            settle();
            return exit.status;
        }
        return -1;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T find(Class<T> cls) {
        for (ActivityController<? extends Activity> controller : stack)
            if (cls.isInstance(controller.get()))
                return (T) controller.get();
        return null;
    }

    // Starts a screen without running the looper
    public void start(Intent intent) {
        if (null == intent.getComponent()) {
            external.add(intent);
            return;
        }
        Class<? extends Activity> cls = componentClass(intent, Activity.class);
        int flags = intent.getFlags();
        // Walks from the top down. With CLEAR_TASK every screen is finished. With CLEAR_TOP,
        // everything above the topmost instance of the target class is finished. If SINGLE_TOP is
        // also set, that instance gets newIntent and nothing new starts; otherwise it is finished
        // and a new one is created. Finished screens stay on the stack until settle removes them.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (0 != (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
                activity.finish();
            } else if (0 != (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) && cls.isInstance(activity)) {
                for (int j = i + 1; j < stack.size(); j++)
                    stack.get(j).get().finish();
                if (0 != (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP)) {
                    stack.get(i).newIntent(intent);
                    return;
                }
                activity.finish();
                break;
            }
        }
        // The old top is paused before the new screen is set up and stopped after it, as the
        // platform orders it. A top that is already finishing is skipped, since settle pauses and
        // destroys it.
        Activity previous = top();
        if (null != previous && !previous.isFinishing())
            stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (null != previous && !previous.isFinishing())
            stack.get(stack.size() - 1).stop();
        stack.add(controller);
        opened.add(cls);
        if (print)
            System.out.println("screen: " + cls.getSimpleName() + " - " + text(controller.get()));
    }

    private static <T> Class<? extends T> componentClass(Intent intent, Class<T> kind) {
        try {
            // The component's class name must name a subclass of the given kind on the classpath;
            // asSubclass throws ClassCastException otherwise.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // Picks the item of the popup menu on screen
    @SuppressWarnings("unchecked")
    public void choose(String title) throws Exception {
        // Popup windows sit outside the activity's view tree, so their roots are read by
        // reflection from WindowManagerGlobal's private mViews list. The list is copied before it
        // is walked.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field field = global.getClass().getDeclaredField("mViews");
        field.setAccessible(true);
        for (View root : new ArrayList<>((List<View>) field.get(global)))
            for (ListView list : views(root, ListView.class, null))
                for (int i = 0; i < list.getAdapter().getCount(); i++)
                    if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                        list.performItemClick(list, i, i);
                        settle();
                        return;
                    }
        throw new AssertionError("no menu item " + title);
    }

    // Runs the main looper, starts what the app asked for and destroys what it finished, until quiet
    public void settle() {
        // Each pass handles one thing and then starts over. The cap of 100 passes stops screens
        // that keep starting each other from looping forever.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Activity starts are handled first, so a screen started while idling is up before any
            // service runs.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (null != next) {
                start(next);
                continue;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (null != service) {
                // A service is created once per component. Each start then calls onStartCommand
                // with flags 0 and start ID 1.
                if (null == services.get(service.getComponent()))
                    services.put(service.getComponent(), Robolectric.buildService(componentClass(service, Service.class), service).create());
                services.get(service.getComponent()).startCommand(0, 1);
                continue;
            }
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            // A stop for a service that was never started is ignored.
            if (null != stopped && null != services.get(stopped.getComponent())) {
                services.remove(stopped.getComponent()).destroy();
                continue;
            }
            boolean destroyed = false;
            // Removes finishing screens from the top down. Only the top is paused, since lower
            // screens were paused and stopped when they were covered. When the top goes, the
            // screen below is restarted and resumed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (wasTop)
                        controller.pause();
                    controller.stop().destroy();
                    if (wasTop && !stack.isEmpty())
                        stack.get(stack.size() - 1).restart().resume();
                    destroyed = true;
                }
            }
            // A pass that starts, stops and destroys nothing ends the loop.
            if (!destroyed)
                return;
        }
    }

    // The views of a tree that show the text, or are of the class
    public static <V extends View> List<V> views(View view, Class<V> cls, String text) {
        List<V> found = new ArrayList<>();
        // With text null, any view of the class matches; otherwise only TextViews whose text
        // equals it. The search is depth-first, parent before children.
        if (cls.isInstance(view) && (null == text || (view instanceof TextView && ((TextView) view).getText().toString().equals(text))))
            found.add(cls.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(views(((ViewGroup) view).getChildAt(i), cls, text));
        return found;
    }

    public static <V extends View> List<V> views(Activity activity, Class<V> cls, String text) {
        return views(activity.getWindow().getDecorView(), cls, text);
    }

    // The action bar's title, or the first text the screen shows
    public static String text(Activity activity) {
        // A screen with a custom action bar view shows its title in actionbar_title. Any other
        // screen falls back to the first non-empty visible text under its content view.
        if (activity instanceof AppCompatActivity && null != ((AppCompatActivity) activity).getSupportActionBar()) {
            View bar = ((AppCompatActivity) activity).getSupportActionBar().getCustomView();
            if (null != bar)
                return ((TextView) bar.findViewById(R.id.actionbar_title)).getText().toString();
        }
        return firstText(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static String firstText(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (View.VISIBLE != view.getVisibility())
            return null;
        if (view instanceof TextView && 0 < ((TextView) view).getText().length())
            return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (null != text)
                    return text;
            }
        return null;
    }
}
