/*
 * Hosts the app's home screen: it builds a custom action bar, shows the home list fragment and
 * ties the shared state in data_manager to its own lifecycle. onCreate sets up the action bar,
 * starts the timeout service, registers a receiver for the timeout broadcast and requests a Tapjoy
 * launch placement. Each onStart first consumes a pending start code from data_manager. For codes
 * 1 or 2 it forwards to the new-event or end-event screen; otherwise it registers itself, starts
 * Tapjoy tracking and redraws the fragment. onDestroy undoes the onCreate setup and clears the
 * shared managers, the image cache and application data.
 */
package com.allevan.event_plus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.event_plus.common.BackPressCloseHandler;
import com.allevan.event_plus.common.RecycleUtils;
import com.allevan.event_plus.common.data.TimeOutReceiver;
import com.allevan.event_plus.common.data.data_manager;
import com.allevan.event_plus.common.network.packet_manager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Main_Activity extends BaseActivity {

    /**
     * Static handle to the latest instance. It is set in onCreate and onStart and cleared in
     * Destroy, and the other list screens read it to compare class names.
     */
    public static Main_Activity m_MyActivity = null;
    private ActionBar actionBar = null;
    private TextView m_ActionBar_Title = null;
    private ImageButton btn1 = null;
    private ImageButton btn2 = null;
    private Context context = null;
    public int ID = 0;
    private ImageButton btn3 = null;
    /**
     * True from onStop until the next onResume, so code holding this activity can tell whether it
     * is in the background.
     */
    public boolean bIsStop = false;
    private IntentFilter mainFilter = null;
    /**
     * Created and registered in onCreate; onDestroy unregisters it only when it is non-null.
     */
    public  TimeOutReceiver timeOutReceiver = null;
    private MenuItem searchItem = null;
    private SearchView searchView = null;
    private String android_id = null;
    private BackPressCloseHandler backPressCloseHandler = null;

    /**
     * Builds an intent that brings an existing instance back instead of stacking a new one.
     * CLEAR_TOP closes the activities above it, SINGLE_TOP delivers the intent to it, and
     * NO_ANIMATION skips the transition.
     */
    public static Intent buildIntent(Context context)
    {
        Intent intent = new Intent(context, Main_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }
    /**
     * Uses the same flags as the one-argument overload and also stores the given value under the
     * extra key neworend.
     */
    public static Intent buildIntent(Context context, int neworend)
    {
        Intent intent = new Intent(context, Main_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("neworend", neworend);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Set before the try block so that the Tapjoy placement and the action bar, which use
        // m_MyActivity as their context, see this instance.
        m_MyActivity = this;

        try
        {
            MyApplication.setCurrentActivity(this);

            backPressCloseHandler = new BackPressCloseHandler(this);

            //액션바
            actionBar = getSupportActionBar();
            setCustomActionbar();

            // The timeout service started here is stopped in onDestroy; the receiver below listens
            // for intents with the action com.allevan.timeout.
            data_manager.getInstance().TimeOutServiceStart();

            timeOutReceiver = new TimeOutReceiver();
            mainFilter = new IntentFilter("com.allevan.timeout");
            registerReceiver(timeOutReceiver, mainFilter);

            SetTapjoy();

        }catch(Exception e)
        {
            // Any setup failure is reported to analytics instead of crashing. The rest of the
            // block is then skipped, so timeOutReceiver can stay null if the failure comes before
            // it is created.
            MyApplication.getInstance().trackException(e);
        }


    }

    /**
     * Removes any home fragment found under its class-name tag, then installs a fresh one in the
     * content container under the same tag. Because onStart calls this, every start rebuilds the
     * list. Both transactions are committed separately, and commit schedules them to run later on
     * the main thread.
     */
    public void DrawFragment() {

        String tag = HomeRecyclerViewFragment.class.getSimpleName();
        Fragment fr = getSupportFragmentManager().findFragmentByTag(tag);

        if (fr != null)
            getSupportFragmentManager().beginTransaction().remove(fr).commit();

        fr = new HomeRecyclerViewFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.sample_content_fragment, fr, tag).commit();

    }

    /**
     * Requests the Tapjoy placement named App Launch. When its content is ready it is shown at
     * once, and dismissing it records an analytics event. Request failures, purchase requests and
     * reward requests are ignored.
     */
    private void SetTapjoy()
    {
        TJPlacement placement = new TJPlacement(m_MyActivity, "App Launch", new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {}

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError)
            {
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                tjPlacement.showContent();
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {}

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {

                MyApplication.getInstance().trackEvent("주식회사예시컴퍼니_예시게임_풀스크린_인스톨", "Click","한글");
            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s)
            {

            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i)
            {

            }
        });

        // requestContent starts the asynchronous fetch, and the listener above receives the
        // outcome.
        placement.requestContent();

    }

    /**
     * Replaces the default action bar with the inflated layout_actionbar view. The system title,
     * logo and up button are turned off and the title text is set. The first two buttons are bound
     * to the shared navigation listener from data_manager, and the third opens the search popup
     * menu.
     */
    private void setCustomActionbar()
    {
        //커스텀 뷰를 올린다.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        View mCustomView = LayoutInflater.from(m_MyActivity).inflate(R.layout.layout_actionbar, null);
        actionBar.setCustomView(mCustomView);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,  ActionBar.LayoutParams.FILL_PARENT);
        // The second setCustomView call reattaches the same view with fill-parent layout params,
        // so it spans the whole bar.
        actionBar.setCustomView(mCustomView, lp);

        m_ActionBar_Title = (TextView) mCustomView.findViewById(R.id.actionbar_title);
        m_ActionBar_Title.setText("이벤트플러스");
        btn1 = (ImageButton)mCustomView.findViewById(R.id.actionbar_btn1);
        // Tags 0 and 6 are stored on the two buttons, and the shared navigation listener receives
        // whichever button view was clicked.
        btn1.setTag(0);
        btn1.setOnClickListener(data_manager.getInstance().mNavigationClick);
        btn2 = (ImageButton)mCustomView.findViewById(R.id.action_btn2);
        btn2.setTag(6);
        btn2.setOnClickListener(data_manager.getInstance().mNavigationClick);
        btn3 = (ImageButton)mCustomView.findViewById(R.id.action_btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(m_MyActivity, v);
                //Inflating the Popup using xml file

                popup.getMenuInflater().inflate(R.menu.search_button_menu, popup.getMenu());

                // Reflection reaches the popup's internal helper to force the menu icons to show.
                // It depends on the private field mPopup and on that support library class path.
                // Any failure is only printed, and the popup still opens with its default icon
                // behaviour.
                try {
                    Field field = popup.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> popupHelperClass = Class.forName("android.support.v7.internal.view.menu.MenuPopupHelper");
                    Method setForceIcons = popupHelperClass.getDeclaredMethod("setForceShowIcon", boolean.class);
                    setForceIcons.setAccessible(true);
                    setForceIcons.invoke(menuPopupHelper, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each choice records a navigation index in data_manager before starting
                        // the matching screen; 11 and 12 pair with the end-event and new-event
                        // screens just as they do in onStart.
                        switch (item.getItemId()) {
                            case R.id.search_menu:
                                data_manager.getInstance().nSelect_Navigation = 8;
                                startActivity(Search_Activity.buildIntent(m_MyActivity));
                                break;
                            case R.id.end_event_menu:
                                data_manager.getInstance().nSelect_Navigation = 11;
                                startActivity(End_Event_Activity.buildIntent(m_MyActivity));
                                break;
                            case R.id.new_event_menu:
                                data_manager.getInstance().nSelect_Navigation = 12;
                                startActivity(New_Event_Activity.buildIntent(m_MyActivity));
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });

                popup.show(); //showing popup menu

            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back presses go only to BackPressCloseHandler, because the platform's default
        // onBackPressed is not called.
        backPressCloseHandler.onBackPressed();
    }

    @Override
    protected void onStop()
    {
        // Tapjoy is told of the stop before the platform stop runs; this pairs with
        // Tapjoy.onActivityStart in onStart.
        Tapjoy.onActivityStop(this);
        super.onStop();
        bIsStop = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MyApplication.getInstance().trackScreenView(getClass().getSimpleName());
        bIsStop = false;
        // Each resume resets the navigation index to 0 before setSelectNavigation, so an index set
        // when leaving through the popup does not carry over on return.
        data_manager.getInstance().nSelect_Navigation = 0;
        setSelectNavigation();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        m_MyActivity = this;

        // SetPushMode consumes the pending start code. For example, a stored 2 is read, reset to 0
        // and sends the user to the end-event screen; the next onStart then reads 0 and takes the
        // default path.
        int nPushMode = SetPushMode();

        switch(nPushMode)
        {
            case 1:
                data_manager.getInstance().nSelect_Navigation = 12;
                startActivity(New_Event_Activity.buildIntent(m_MyActivity));

                break;
            case 2:
                data_manager.getInstance().nSelect_Navigation = 11;
                startActivity(End_Event_Activity.buildIntent(m_MyActivity));
                break;

            default:
                try
                {
                    // Without a registered main activity in data_manager, this instance finishes.
                    // finish() does not return, so the Tapjoy, navigation and fragment steps below
                    // still run this time.
                    if(data_manager.getInstance().mainActivity == null)
                    {
                        finish();
                    }
                    else
                    {
                        data_manager.getInstance().SetActivity(m_MyActivity);
                    }


                    Tapjoy.onActivityStart(this);

                    setNavigation(m_MyActivity);

                    DrawFragment();

                }catch(Exception ex)
                {
                    MyApplication.getInstance().trackException(ex);
                }
                break;
        }


    }

    /**
     * Returns the start code held by data_manager and resets it to 0, so each code acts only once.
     */
    public int  SetPushMode()
    {
        int nNewOrEnd = data_manager.getInstance().GetStartActivity();
        data_manager.getInstance().SetStartActivity(0);
        return nNewOrEnd;
    }

    /**
     * Nulls every view and state field and the static instance, so nothing is kept reachable
     * through m_MyActivity after onDestroy; ID and bIsStop go back to their defaults.
     */
    public void Destroy()
    {
        actionBar = null;
        m_ActionBar_Title = null;
        btn1 = null;
        btn2 = null;
        context = null;
        m_MyActivity = null;
        ID = 0;
        btn3 = null;
        bIsStop = false;
        mainFilter = null;
        timeOutReceiver = null;
        searchItem = null;
        searchView = null;
        android_id = null;
    }

    @Override
    protected void onDestroy()
    {
        // The image loader's caches are cleared and the loader destroyed only if it was
        // initialised.
        if(ImageLoader.getInstance().isInited())
        {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().destroy();
        }

        data_manager.getInstance().TimeOutServiceStop();

        // Guarded because onCreate may have failed before the receiver was created.
        if(timeOutReceiver != null)
            unregisterReceiver(timeOutReceiver);

        // The shared managers are finished and cleared before application data is wiped. The view
        // tree is then recycled, the fields are nulled and a collection is requested, all ahead of
        // super.onDestroy.
        data_manager.getInstance().Finish();
        packet_manager.getInstance().Clear();
        data_manager.getInstance().Clear();

        MyApplication.getInstance().clearApplicationData();
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Destroy();
        System.gc();

        super.onDestroy();


    }
}
