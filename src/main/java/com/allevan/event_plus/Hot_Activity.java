/*
 * Shows a list screen whose content is a HotRecyclerViewFragment placed in a container, under a
 * custom action bar. On creation it registers itself in the static m_MyActivity field and with
 * data_manager, and may finish a different main activity kept there. The action bar has three
 * buttons: a back button that clears the current event, a button using data_manager's shared
 * navigation listener, and a popup menu that records a navigation index and opens the search,
 * ended-event or new-event screen. Lifecycle callbacks re-register with data_manager, report to
 * Tapjoy and analytics, keep bIsStop in step with visibility, and recycle the view tree on
 * destroy.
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

public class Hot_Activity extends BaseActivity{

    /**
     * Holds the most recently created instance; the popup menu uses it as its context and as the
     * context for the intents it builds.
     */
    public static Hot_Activity m_MyActivity;
    /**
     * Set true in onStop and back to false in onResume, so it is true only while the screen is
     * stopped.
     */
    public boolean bIsStop = false;

    private ActionBar actionBar;

    public TabLayout tabLayout;

    private Context context;

    private TextView m_ActionBar_Title;
    private ImageButton btn1;
    private ImageButton btn2;
    private ImageButton btn3;

    private int[] banner = {
            R.drawable.banner1,
            R.drawable.banner2,
            R.drawable.banner3
    };

    /**
     * Returns a {@link Intent} to start this {@link Activity}.
     *
     * @param context the context to create the intent
     */
    public static Intent buildIntent(Context context) {
        // The no-animation flag makes the switch to this screen instant.
        Intent intent = new Intent(context, Hot_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot);

        // Set before the data_manager registration below, which passes this static field rather
        // than this.
        Hot_Activity.m_MyActivity = Hot_Activity.this;

        // An exception in any step skips the steps after it, including the fragment setup, and is
        // reported through trackException instead of crashing.
        try{

            if(data_manager.getInstance().mainActivity!=null){
                // Finishes the stored main activity only when its class's simple name differs from
                // that of Main_Activity.m_MyActivity; the zero-duration transition hides the
                // closing animation.
                if(Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo(data_manager.getInstance().mainActivity.getClass().getSimpleName()) !=0){
                    data_manager.getInstance().mainActivity.finish();
                    overridePendingTransition(0,0);
                }
            }

            data_manager.getInstance().SetActivity(m_MyActivity);

            context = getApplicationContext();

            actionBar = getSupportActionBar();

            setCustomActionbar();

            setNavigation(Hot_Activity.this);

            SetBanner();
            DrawFragment(savedInstanceState);

        }
        catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    } // onCreate Method End //

    public void DrawFragment(Bundle savedInstanceState){
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only on the first creation; replacing again would discard the restored one.
        if(savedInstanceState ==null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            HotRecyclerViewFragment fragment = new HotRecyclerViewFragment();
            transaction.replace(R.id.sample_content_fragment,fragment);
            transaction.commit();
        }

    }

    private void setCustomActionbar() {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.layout_actionbar, null);
        actionBar.setCustomView(mCustomView);

        // FILL_PARENT and MATCH_PARENT make the custom view span the whole action bar; this second
        // call sets the same view again, now with these layout params.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(mCustomView, layout);

        m_ActionBar_Title=(TextView)mCustomView.findViewById(R.id.actionbar_title);
        m_ActionBar_Title.setText("인기 게임");

        btn1 = (ImageButton)mCustomView.findViewById(R.id.actionbar_btn1);
        // Tags are set before listeners so a shared handler can tell the buttons apart: 0 here and
        // 6 for the second button.
        btn1.setTag(0);
        btn1.setImageResource(R.drawable.ic_back);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the event held in data_manager before closing, so the next screen does
                // not find this one's event.
                data_manager.getInstance().SetEvent(null);

                Hot_Activity.this.finish();
            }
        });

        btn2 = (ImageButton)mCustomView.findViewById(R.id.action_btn2);
        btn2.setTag(6);
        btn2.setOnClickListener(data_manager.getInstance().mNavigationClick);

        btn3 = (ImageButton)mCustomView.findViewById(R.id.action_btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is anchored to the pressed button and inflated from the search menu
                // resource on each click.
                PopupMenu popup = new PopupMenu(Hot_Activity.m_MyActivity, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.search_button_menu, popup.getMenu());

                try {
                    // Reaches the PopupMenu's private helper by reflection and calls
                    // setForceShowIcon(true) so menu icons are drawn; if the field, class or
                    // method is absent, the stack trace is printed and the menu still shows, just
                    // without icons.
                    Field field = popup.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> cls = Class.forName("android.support.v7.internal.view.menu.MenuPopupHelper");
                    Method method = cls.getDeclaredMethod("setForceShowIcon", boolean.class);
                    method.setAccessible(true);
                    method.invoke(menuPopupHelper, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {

                            case R.id.search_menu: // 검색
                            {

                                // Each item first records its navigation index in data_manager (8
                                // search, 11 ended events, 12 new events), then starts the
                                // matching screen.
                                data_manager.getInstance().nSelect_Navigation = 8;
                                Hot_Activity.this.startActivity(Search_Activity.buildIntent(Hot_Activity.m_MyActivity));
                                break;
                            }
                            case R.id.end_event_menu: // 종료된 이벤트
                            {

                                data_manager.getInstance().nSelect_Navigation = 11;
                                Hot_Activity.this.startActivity(End_Event_Activity.buildIntent(Hot_Activity.m_MyActivity));

                                break;
                            }
                            case R.id.new_event_menu: // 최신 이벤트
                            {

                                data_manager.getInstance().nSelect_Navigation = 12;
                                Hot_Activity.this.startActivity(New_Event_Activity.buildIntent(Hot_Activity.m_MyActivity));

                                break;
                            }
                        }

                        // Returns false for every item, the handled ones included.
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
        // Registers again on every start, so data_manager points at this screen after returning
        // from another activity.
        data_manager.getInstance().SetActivity(this);
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
        // Set after super.onStop and after Tapjoy has been told the activity stopped.
        bIsStop =true;
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Reports the screen by the class's simple name each time it comes to the foreground.
        MyApplication.getInstance().trackScreenView(this.getClass().getSimpleName());
        bIsStop =false;
    }

    @Override
    protected void onDestroy() {
        // The view tree is recycled before super.onDestroy, while the window's decor view is still
        // reachable.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }
}
