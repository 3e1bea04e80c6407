/*
 * Screen that lists the rewards of the category picked from BaseActivity's reward popup. onCreate
 * sets the layout, may finish the activity held in data_manager, registers itself with
 * data_manager, builds a titled action bar, wires the bottom bar and adds the list fragment. The
 * title shows the category name and a count of entries of type 1 from
 * data_manager.current_compensation. Lifecycle callbacks report start and stop to Tapjoy, record a
 * screen view, and keep bIsStop true between onStop and the next onResume.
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

public class Compensation_Activity extends BaseActivity {

    private Context context;

    /**
     * Static reference to the latest created instance, used as the context for setNavigation and
     * for the search popup and the activities it starts.
     */
    public static Compensation_Activity m_MyActivity;

    public TabLayout tabLayout;

    /**
     * True from onStop until the next onResume; it starts out false.
     */
    public boolean bIsStop = false;

    /**
     * These fields are separate from BaseActivity's private fields of the same names; this class
     * builds its own action bar instead of calling SetCustomActionbar.
     */
    private ActionBar actionBar;

    private TextView m_ActionBar_Title;

    private ImageButton btn1;
    private ImageButton btn2;
    private ImageButton btn3;

    public static Intent buildIntent(final Context context) {

        final Intent intent = new Intent(context, Compensation_Activity.class);

        // CLEAR_TOP removes any activities above an existing instance of this screen, and
        // NO_ANIMATION suppresses the opening transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_compensation);

        m_MyActivity = this;

        try {
            // If data_manager holds an activity whose simple class name differs from
            // Main_Activity.m_MyActivity's class name, that activity is finished with no
            // transition animation.
            if( data_manager.getInstance().mainActivity != null ) {
                if( Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo(data_manager.getInstance().mainActivity.getClass().getSimpleName()) != 0 ){
                    data_manager.getInstance().mainActivity.finish();
                    overridePendingTransition(0, 0);
                }
            }

            //여기서 객체 등록해 줄꺼야!!!
            data_manager.getInstance().SetActivity(m_MyActivity);

            //context 초기화
            context = getApplicationContext();

            // actionBar must be assigned first, because setCustomActionbar reads the field without
            // fetching it.
            actionBar = getSupportActionBar();
            // This call must come after context is set, because setCustomActionbar loads its title
            // strings through context.
            setCustomActionbar();

            setNavigation(m_MyActivity);

            DrawFragment(savedInstanceState);
        }catch (Exception ex){
            MyApplication.getInstance().trackException(ex);
        }
    }

    public void DrawFragment(Bundle savedInstanceState){

        // Initialize recycler view
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            CompensationRecyclerViewFragment fragment = new CompensationRecyclerViewFragment();
            transaction.replace(R.id.sample_content_fragment, fragment);
            transaction.commit();
        }
    }

    private void setCustomActionbar() {

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.layout_actionbar, null);
        actionBar.setCustomView(mCustomView);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(mCustomView, params);

        String compensation_Text = "";

        // Category indices 0 to 9 match the ones set by BaseActivity's reward popup. Any other id
        // leaves the name empty, so the title becomes just " (n)".
        switch (data_manager.getInstance().current_compensation_id){
            case 0:
                compensation_Text =  context.getString(R.string.goods_it);
                break;

            case 1:
                compensation_Text =  context.getString(R.string.goods_coupon);
                break;

            case 2:
                compensation_Text =  context.getString(R.string.goods_cash);
                break;

            case 3:
                compensation_Text =  context.getString(R.string.goods_etc);
                break;

            case 4:
                compensation_Text =  context.getString(R.string.discount);
                break;

            case 5:
                compensation_Text =  context.getString(R.string.cash);
                break;

            case 6:
                compensation_Text =  context.getString(R.string.item_coupon);
                break;

            case 7:
                compensation_Text =  context.getString(R.string.item_finite);
                break;

            case 8:
                compensation_Text =  context.getString(R.string.item);
                break;

            case 9:
                compensation_Text =  context.getString(R.string.etc);
                break;
        }

        m_ActionBar_Title = (TextView) mCustomView.findViewById(R.id.actionbar_title);

        int nCount = 0;

        // Counts only entries whose nType is 1; other types are in the list but not in the number
        // shown.
        for(int count_i = 0; count_i < data_manager.getInstance().current_compensation.size(); count_i++){
            if(1 == data_manager.getInstance().current_compensation.get(count_i).nType){
                nCount ++;
            }
        }

        m_ActionBar_Title.setText(String.format("%s (%d)",compensation_Text, nCount));

        // Long titles shrink to 15sp. For example, a 9-character name with a two-digit count, as
        // in "name (12)", makes 9 + 5 = 14 characters, which is enough to shrink.
        if(14 <= m_ActionBar_Title.getText().toString().length()){
            m_ActionBar_Title.setTextSize(15);
        }

        btn1 = (ImageButton) mCustomView.findViewById(R.id.actionbar_btn1);
        btn1.setTag(0);
        btn1.setImageResource(R.drawable.ic_back);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data_manager.getInstance().SetEvent(null);
                finish();
            }
        });

        btn2 = (ImageButton) mCustomView.findViewById(R.id.action_btn2);
        btn2.setTag(6);
        btn2.setOnClickListener(data_manager.getInstance().mNavigationClick);

        btn3 = (ImageButton) mCustomView.findViewById(R.id.action_btn3);
        btn3.setOnClickListener(new View.OnClickListener(){
            public void onClick(final View v) {

                // The static activity reference serves as the popup's context here, where
                // BaseActivity uses the context passed to SetCustomActionbar.
                PopupMenu popup = new PopupMenu(m_MyActivity, v);
                popup.getMenuInflater().inflate(R.menu.search_button_menu, popup.getMenu());

                try{

                    Field field = popup.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> cls = Class.forName("android.support.v7.internal.view.menu.MenuPopupHelper");
                    Method method = cls.getDeclaredMethod("setForceShowIcon", boolean.class);
                    method.setAccessible(true);
                    method.invoke(menuPopupHelper, true);
                } catch(Exception e){
                    e.printStackTrace();
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {

                            case R.id.new_event_menu:
                                data_manager.getInstance().nSelect_Navigation = 12;
                                startActivity(New_Event_Activity.buildIntent(m_MyActivity));
                                break;

                            case R.id.end_event_menu:
                                data_manager.getInstance().nSelect_Navigation = 11;
                                startActivity(End_Event_Activity.buildIntent(m_MyActivity));
                                break;

                            case R.id.search_menu:
                                data_manager.getInstance().nSelect_Navigation = 8;
                                startActivity(Search_Activity.buildIntent(m_MyActivity));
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
    protected void onStart() {
        super.onStart();
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {

        // Tapjoy is told before the superclass stops, and bIsStop is set last.
        Tapjoy.onActivityStop(this);
        super.onStop();
        bIsStop = true;
    }

    @Override
    protected void onResume() {

        super.onResume();
        // 구글애널리틱스 Screen View
        MyApplication.getInstance().trackScreenView(this.getClass().getSimpleName());
        // bIsStop is cleared only after the screen view is recorded.
        bIsStop = false;
    }

    @Override
    protected void onDestroy() {
        // The whole window view tree, from the decor view down, goes to
        // RecycleUtils.recursiveRecycle before the superclass teardown, while the views still
        // exist.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }
}
