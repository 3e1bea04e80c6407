/*
 * Shows a list screen whose own action bar offers a back button, the shared navigation button and
 * the search popup. onCreate first finishes the activity recorded in data_manager when its class
 * name differs from the main screen's. It then registers this instance there, builds the action
 * bar, navigation and banner, and adds the list fragment only on a fresh start. onStart registers
 * the instance again and starts Tapjoy tracking. onStop ends the tracking and marks the screen
 * stopped until the next onResume.
 */
package com.allevan.event_plus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.event_plus.common.RecycleUtils;
import com.allevan.event_plus.common.data.data_manager;
import com.tapjoy.Tapjoy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class New_Activity extends BaseActivity
{
    /**
     * Latest created instance, used as the context for the popup menu and for the screens it
     * starts.
     */
    public static New_Activity m_MyActivity;
    private ActionBar actionBar;
    private TextView m_ActionBar_Title;
    private ImageButton btn1;
    private ImageButton btn2;
    private ImageButton btn3;
    private Context context;

    /**
     * True from onStop until the next onResume.
     */
    public boolean bIsStop = false;
    public TabLayout tabLayout = null;

    private int[] banner = { R.drawable.banner1, R.drawable.banner2, R.drawable.banner3};

    /**
     * Only NO_ANIMATION is set, unlike the main screen's intents, so the flags neither bring
     * forward nor clear an existing instance.
     */
    public static Intent buildIntent(Context context)
    {
        Intent intent = new Intent(context, New_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new);

        m_MyActivity = this;

        try
        {
            if (data_manager.getInstance().mainActivity != null)
            {
                // Compares class simple names. When the recorded activity is not of
                // Main_Activity's class, it is finished with its exit transition suppressed; a
                // recorded main screen is kept.
                if (Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo(data_manager.getInstance().mainActivity.getClass().getSimpleName()) != 0)
                {
                    data_manager.getInstance().mainActivity.finish();
                    overridePendingTransition(0, 0);
                }
            }

            // Registers this screen as data_manager's current activity after any earlier one was
            // finished.
            data_manager.getInstance().SetActivity(m_MyActivity);

            context = getApplicationContext();

            actionBar = getSupportActionBar();
            setCustomActionbar();

            setNavigation(m_MyActivity);

            SetBanner();

            DrawFragment(savedInstanceState);
        }
        catch(Exception ex)
        {
            // Failures are reported to analytics, and the remaining setup steps are skipped.
            MyApplication.getInstance().trackException(ex);
        }

    }

    /**
     * Adds the list fragment only when there is no saved state, because after recreation the
     * fragment manager restores the fragment it already had.
     */
    public void DrawFragment(Bundle savedInstanceState)
    {
        if (savedInstanceState == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            NewRecyclerViewFragment fragment = new NewRecyclerViewFragment();
            transaction.replace(R.id.sample_content_fragment, fragment);
            transaction.commit();
        }
    }

    /**
     * Builds the action bar from layout_actionbar as the main screen does, but with a fixed title
     * and a back button in place of the first navigation button.
     */
    private void setCustomActionbar()
    {
        //커스텀 뷰를 올린다.
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        View mCustomView = LayoutInflater.from(this).inflate(R.layout.layout_actionbar, null);
        actionBar.setCustomView(mCustomView);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,  ActionBar.LayoutParams.FILL_PARENT);
        actionBar.setCustomView(mCustomView, lp);

        m_ActionBar_Title = (TextView) mCustomView.findViewById(R.id.actionbar_title);
        m_ActionBar_Title.setText("신규 게임");
        btn1 = (ImageButton)mCustomView.findViewById(R.id.actionbar_btn1);
        btn1.setTag(0);
        btn1.setImageResource(R.drawable.ic_back);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The current event in data_manager is cleared before the screen closes.
                data_manager.getInstance().SetEvent(null);
                finish();
            }
        });
        btn2 = (ImageButton)mCustomView.findViewById(R.id.action_btn2);
        // Tag 6 and the shared listener match the main screen's second button.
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

                // Forces menu icons by reflection as the main screen does; failures only print a
                // stack trace.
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
                        // Each choice sets the navigation index in data_manager and starts the
                        // matching screen, with this activity as the context.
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
    protected void onStart()
    {
        super.onStart();
        // Re-registers on every start, so returning to this screen makes it data_manager's current
        // activity again.
        data_manager.getInstance().SetActivity(this);

        Tapjoy.onActivityStart(this);

    }

    @Override
    protected void onStop()
    {
        Tapjoy.onActivityStop(this);
        super.onStop();
        // Set after the platform stop, and cleared again in onResume.
        bIsStop = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MyApplication.getInstance().trackScreenView(getClass().getSimpleName());
        bIsStop = false;
    }

    @Override
    protected void onDestroy() {
       // Unbind all of the drawables

        RecycleUtils.recursiveRecycle(getWindow().getDecorView());

        // The view tree is recycled before the platform teardown in super.onDestroy.
        super.onDestroy();

    }
}
