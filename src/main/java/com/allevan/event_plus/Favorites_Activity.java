/*
 * Shows the favourite games as tabs, with the list for the selected tab underneath. onCreate first
 * finishes the screen recorded in data_manager when its class name differs from Main_Activity's
 * instance, then registers itself as the current screen and fills the tabs from
 * Home_Favorites_Game_List. Each tab carries its Event_Plus_Data as its tag. Selecting a tab
 * writes that game into data_manager.Game_More_Info_data and replaces the list's adapter. bIsStop
 * follows stop and resume for data_manager.IsStopActivity.
 */
package com.allevan.event_plus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allevan.event_plus.Adapter.Favorites_Adapter;
import com.allevan.event_plus.common.RecycleUtils;
import com.allevan.event_plus.common.data.Event_Plus_Data;
import com.allevan.event_plus.common.data.data_manager;
import com.tapjoy.Tapjoy;

/**
 * Favourite games: one tab per game, the selected tab's events below it.
 */
public class Favorites_Activity extends BaseActivity {

    /**
     * Static handle to the live instance, set in onCreate and passed as the Context to the adapter
     * and the action bar setup.
     */
    public static Favorites_Activity m_MyActivity = null;
    /**
     * True between onStop and onResume; data_manager.IsStopActivity reads it by reflection under
     * this exact public name.
     */
    public boolean bIsStop = false;
    public TabLayout tabLayout;

    private RecyclerView recyclerView;

    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, Favorites_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        m_MyActivity = this;

        try {
            // overridePendingTransition(0, 0) suppresses the closing animation of the finished
            // screen.
            if (null != data_manager.getInstance().mainActivity) {
                if (Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo(data_manager.getInstance().mainActivity.getClass().getSimpleName()) != 0) {
                    data_manager.getInstance().mainActivity.finish();
                    overridePendingTransition(0, 0);
                }
            }
            // Must come after the check above, which still needs the previous screen stored in
            // mainActivity.
            data_manager.getInstance().SetActivity(m_MyActivity);

            SetCustomActionbar("즐겨찾기", m_MyActivity);
            setNavigation(m_MyActivity);

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(m_MyActivity));

            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            // The listener is attached before any tab is added, so adding the first tab, which
            // TabLayout selects on its own, already fills the list.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Set before the new adapter is built, so the shared field already names this
                    // tab's game when the adapter is created.
                    data_manager.getInstance().Game_More_Info_data = (Event_Plus_Data) tab.getTag();
                    recyclerView.setAdapter(new Favorites_Adapter(m_MyActivity));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // Rebuilds Home_Favorites_Game_List from the saved ids first, so a favourite toggled
            // on another screen appears here; with no favourites no tab is added and the list
            // stays empty.
            data_manager.getInstance().Set_Home_Favorites_Game();
            for (Event_Plus_Data game : data_manager.getInstance().Home_Favorites_Game_List) {
                tabLayout.addTab(tabLayout.newTab().setText(game.strGameName).setTag(game));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        data_manager.getInstance().SetActivity(this);
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
        bIsStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView(getClass().getSimpleName());
        bIsStop = false;
    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }
}
