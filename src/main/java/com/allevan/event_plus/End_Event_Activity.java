/*
 * Shows the list of events that close today. On creation it registers itself with the shared
 * data_manager, may finish a previously registered main activity, builds a custom action bar and
 * places End_Event_RecyclerViewFragment into the content frame. The action-bar title shows how
 * many End_Event_List entries have nType 1. The back button clears the selected event and closes
 * the screen, and the third button opens a popup that stores a navigation number in data_manager
 * before starting the search or new-event screen. Lifecycle hooks report starts and stops to
 * Tapjoy, track screen views and keep bIsStop in step with visibility.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.event_plus.common.RecycleUtils;
import com.allevan.event_plus.common.data.data_manager;
import com.tapjoy.Tapjoy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class End_Event_Activity extends BaseActivity {

    /**
     * Set to the newest instance in onCreate; the popup and its menu listener use it as their
     * Context.
     */
    public static End_Event_Activity m_MyActivity;
    /**
     * True from onStop until the next onResume.
     */
    public boolean bIsStop = false;
    private ImageButton btn1;
    private ImageButton btn2;
    private ImageButton btn3;
    private TextView m_ActionBar_Title;

    private ActionBar actionBar;
    private Context context;
    public TabLayout tabLayout;

    /**
     * CLEAR_TOP reuses an instance already in the task and drops the activities above it, and
     * NO_ANIMATION suppresses the transition.
     */
    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, End_Event_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_event);

        m_MyActivity = this;

        try {
            // Finishes the activity registered in data_manager only when its class simple name
            // differs from that of Main_Activity.m_MyActivity; overridePendingTransition(0, 0)
            // then removes the closing animation.
            if ((data_manager.getInstance().mainActivity != null) && (Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo(data_manager.getInstance().mainActivity.getClass().getSimpleName()) != 0)) {
                data_manager.getInstance().mainActivity.finish();
                overridePendingTransition(0, 0);
            }
            // Registers this screen as the current activity before the action bar and fragment are
            // built.
            data_manager.getInstance().SetActivity(m_MyActivity);

            context = getApplicationContext();
            actionBar = getSupportActionBar();
            setCustomActionbar();
            setNavigation(m_MyActivity);
            DrawFragment(savedInstanceState);

        } catch (Exception e) {
            // Any exception in this setup is reported, and the steps after the failing one are
            // skipped.
            MyApplication.getInstance().trackException(e);
        }
    }

    public void DrawFragment(Bundle savedInstanceState){
        // After recreation the fragment manager restores the earlier fragment, so the fragment is
        // only added on a fresh start, which avoids a duplicate.
        if (savedInstanceState==null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sample_content_fragment, new End_Event_RecyclerViewFragment())
                    .commit();
        }
    }

    private void setCustomActionbar() {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        View mCustomView=LayoutInflater.from(this).inflate(R.layout.layout_actionbar, null);

        actionBar.setCustomView(mCustomView);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
        // The second call attaches the same view with MATCH_PARENT layout params so that it fills
        // the bar.
        actionBar.setCustomView(mCustomView, params);

        String End_Text="오늘 마감 이벤트";

        m_ActionBar_Title = (TextView)mCustomView.findViewById(R.id.actionbar_title);
        int nCount = 0;
        // Counts only entries with nType 1, so the number shown can be lower than the list size.
        for (int count_i = 0; count_i < data_manager.getInstance().End_Event_List.size(); count_i++) {
            if(1 == data_manager.getInstance().End_Event_List.get(count_i).nType) {
                nCount++;
            }
        }

        m_ActionBar_Title.setText(String.format("%s (%d)", End_Text, nCount));
        // The fixed label is 9 characters, so the formatted title is 13 characters for counts 0 to
        // 9 and 14 from 10 upward. For example, a count of 12 gives 14 characters and shrinks the
        // text to 15.
        if(14 <= m_ActionBar_Title.getText().toString().length()) {
            m_ActionBar_Title.setTextSize(15);
        }

        btn1 = (ImageButton)mCustomView.findViewById(R.id.actionbar_btn1);
        btn1.setTag(0);
        btn1.setImageResource(R.drawable.ic_back);
        btn1.setOnClickListener(new View.OnClickListener(){

           @Override
           public void onClick(View v) {
               // Clears the selected event held by data_manager, then closes this screen.
               data_manager.getInstance().SetEvent(null);
               End_Event_Activity.this.finish();
           }
        });

        btn2 = (ImageButton)mCustomView.findViewById(R.id.action_btn2);
        // btn2 is handled by the shared mNavigationClick listener from data_manager and carries
        // tag 6. btn1's tag 0 is set, but btn1 keeps its own listener.
        btn2.setTag(6);
        btn2.setOnClickListener(data_manager.getInstance().mNavigationClick);

        btn3 = (ImageButton)mCustomView.findViewById(R.id.action_btn3);
        btn3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(m_MyActivity, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.search_button_menu, popup.getMenu());

				/*메뉴에 icon 표시 (reflection 사용)*/
                try{
                    // Reads PopupMenu's private mPopup helper and calls its setForceShowIcon(true)
                    // so that menu icons are drawn. If any lookup fails, the stack trace is
                    // printed and the popup still opens without the forced icons.
                    Field field = popup.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName("android.support.v7.internal.view.menu.MenuPopupHelper");
                    Method setForceIcons = classPopupHelper.getDeclaredMethod("setForceShowIcon", boolean.class);
                    setForceIcons.setAccessible(true);
                    setForceIcons.invoke(menuPopupHelper, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId()) {
                            case R.id.search_menu:
                                // The navigation number is stored in data_manager before the
                                // target screen starts.
                                data_manager.getInstance().nSelect_Navigation = 8;
                                startActivity(Search_Activity.buildIntent(m_MyActivity));
                                break;
                            case R.id.new_event_menu:
                                data_manager.getInstance().nSelect_Navigation = 12;
                                startActivity(New_Event_Activity.buildIntent(m_MyActivity));
                                break;
                        }
                        // Returning false reports the click as not consumed.
                        return false;
                    }
                });

                popup.show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tapjoy is told of each start here and of each stop in onStop.
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
        this.bIsStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView(getClass().getSimpleName());
        this.bIsStop = false;
    }

    @Override
    protected void onDestroy() {
        // Hands the whole view tree, starting at the window's decor view, to RecycleUtils before
        // super.onDestroy runs.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }
}
