/*
 * Shows the new-event list, with a title that counts the entries of type 1 in data_manager's
 * New_Event_List. onCreate finishes any recorded activity whose class name differs from the main
 * screen's and registers this instance in data_manager. It then builds the action bar and
 * navigation and adds the list fragment only on a fresh start. The back button clears the current
 * event and closes the screen, and the popup offers search and ended events. Tapjoy tracking runs
 * between onStart and onStop, and bIsStop marks the stopped state until onResume.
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

public class New_Event_Activity extends BaseActivity
{
    /**
     * Latest created instance, used as the context by the popup menu and by the screens it starts.
     */
    public static New_Event_Activity m_MyActivity;
    private ActionBar actionBar;
    private TextView m_ActionBar_Title;
    private ImageButton btn1;
    private ImageButton btn2;
    private ImageButton btn3;
    private Context context;

    public boolean bIsStop = false;
    public TabLayout tabLayout = null;

    /**
     * CLEAR_TOP brings an existing instance in the task to the top and closes the activities above
     * it. Without SINGLE_TOP, a standard-mode instance is finished and created anew.
     */
    public static Intent buildIntent(Context context)
    {
        Intent intent = new Intent(context, New_Event_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_event);

        m_MyActivity = this;

        try
        {
            if (data_manager.getInstance().mainActivity != null)
            {
                // Finishes the activity recorded in data_manager when its class simple name
                // differs from the main screen's, with no transition animation, so a recorded main
                // screen is the one kept.
                if (Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo(data_manager.getInstance().mainActivity.getClass().getSimpleName()) != 0)
                {
                    data_manager.getInstance().mainActivity.finish();
                    overridePendingTransition(0, 0);
                }
            }

            // Registers with data_manager only here, not again in onStart.
            data_manager.getInstance().SetActivity(m_MyActivity);

            context = getApplicationContext();

            actionBar = getSupportActionBar();
            setCustomActionbar();

            setNavigation(m_MyActivity);

            // The fragment is added only when there is no saved state, since the fragment manager
            // restores it after recreation.
            DrawFragment(savedInstanceState);
        }
        catch(Exception ex)
        {
            MyApplication.getInstance().trackException(ex);
        }

    }

    public void DrawFragment(Bundle savedInstanceState)
    {
        if (savedInstanceState == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            New_Event_RecyclerViewFragment fragment = new New_Event_RecyclerViewFragment();
            transaction.replace(R.id.sample_content_fragment, fragment);
            transaction.commit();
        }
    }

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

        String New_Text = "신규 이벤트";
        m_ActionBar_Title = (TextView) mCustomView.findViewById(R.id.actionbar_title);
        // Counts the New_Event_List entries whose nType is 1; with 3 such entries, the title reads
        // the label followed by (3).
        int nCount = 0;
        for(int i = 0; i < data_manager.getInstance().New_Event_List.size(); i++) {
            if (1 == data_manager.getInstance().New_Event_List.get(i).nType)
                nCount++;
        }
        m_ActionBar_Title.setText(String.format("%s (%d)", New_Text, nCount));
        // The label is 6 characters and the format adds 3 more plus the digits. The text therefore
        // reaches 14 characters, and shrinks to 15 sp, only when the count has at least 5 digits,
        // for example 10000.
        if(14 <= m_ActionBar_Title.getText().toString().length())
            m_ActionBar_Title.setTextSize(15);
        btn1 = (ImageButton)mCustomView.findViewById(R.id.actionbar_btn1);
        btn1.setTag(0);
        btn1.setImageResource(R.drawable.ic_back);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Clears the current event in data_manager before closing.
                data_manager.getInstance().SetEvent(null);
                finish();
            }
        });
        btn2 = (ImageButton)mCustomView.findViewById(R.id.action_btn2);
        // Tag 6 with the shared data_manager listener, as on the other screens.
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

                // Forces menu icons by reflection as the other screens do; any failure only prints
                // a stack trace, and the popup still opens.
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
                        // Only search and ended events are handled; the new-event item, which
                        // leads to this screen, falls to default and does nothing.
                        switch (item.getItemId()) {
                            case R.id.search_menu:
                                data_manager.getInstance().nSelect_Navigation = 8;
                                startActivity(Search_Activity.buildIntent(m_MyActivity));
                                break;
                            case R.id.end_event_menu:
                                data_manager.getInstance().nSelect_Navigation = 11;
                                startActivity(End_Event_Activity.buildIntent(m_MyActivity));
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
        // Unlike New_Activity, onStart does not re-register the activity in data_manager.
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
