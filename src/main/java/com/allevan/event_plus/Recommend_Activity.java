/*
 * Shows the recommended-games screen: onCreate registers this instance with the data_manager
 * singleton, builds a custom action bar, sets up navigation and the banner, and places
 * RecommendRecyclerViewFragment into the content container. The action bar has three buttons. One
 * goes back: it clears the shared event and finishes. One is wired to the shared navigation
 * listener. One opens a popup menu that records a navigation index in data_manager and then opens
 * the search, ended-event or new-event screen. The lifecycle callbacks re-register the instance on
 * start, report start and stop to Tapjoy, log the screen view on resume and keep bIsStop in step
 * with visibility.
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

public class Recommend_Activity extends BaseActivity {

    /**
     * Static handle to the most recently created instance; onCreate sets it, and the popup menu
     * uses it as the context for the menu and for the intents it starts.
     */
    public static Recommend_Activity m_MyActivity = null;

    private Context context;
    private ActionBar actionBar;
    private TextView m_ActionBar_Title;
    private ImageButton btn1;       //메뉴 버튼, 뒤로가기 버튼
    private ImageButton btn2;       //즐겨찾기 상태 확인 버튼
    private ImageButton btn3;

    /**
     * True from onStop until the next onResume, false otherwise.
     */
    public boolean bIsStop = false;
    public TabLayout tabLayout;

    /**
     * CLEAR_TOP means that if this screen is already in the task, the activities above it are
     * closed and it is brought forward; NO_ANIMATION suppresses the transition.
     */
    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, Recommend_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        m_MyActivity = this;
        // Any exception during setup is reported through MyApplication.trackException instead of
        // crashing, which skips the remaining steps.
        try{
            if(null != data_manager.getInstance().mainActivity){
                // Compares simple class names only: if the activity data_manager holds as main
                // does not share Main_Activity.m_MyActivity's simple name, it is finished and the
                // transition animation is suppressed with zero ids.
                if(Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo(data_manager.getInstance().mainActivity.getClass().getSimpleName()) != 0){
                    data_manager.getInstance().mainActivity.finish();
                    this.overridePendingTransition(0, 0);
                }
            }
            // Registered after the old main activity is finished, so data_manager ends up pointing
            // at this screen.
            data_manager.getInstance().SetActivity(m_MyActivity);

            context = this.getApplicationContext();

            actionBar = getSupportActionBar();
            setCustomActionbar();
            setNavigation(m_MyActivity);

            SetBanner();
            DrawFragment(savedInstanceState);

        }catch (Exception e){
            MyApplication.getInstance().trackException(e);
        }
    }

    private int[] banner = new int[]
            {
                    R.drawable.zzzr_banner,
                    R.drawable.banner1
            };
    public void DrawFragment(Bundle savedInstanceState){
        // A null bundle means a fresh start; after recreation the fragment manager restores the
        // fragment itself, so it is not replaced again.
        if(savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            RecommendRecyclerViewFragment fragment2 = new RecommendRecyclerViewFragment();
            transaction.replace(R.id.sample_content_fragment, fragment2);
            transaction.commit();
        }
    }

    //액션바 커스텀을 위한 함수
    private void setCustomActionbar()
    {
        actionBar.setDisplayShowCustomEnabled(true); // enable 시킨다 custom actionbar
        actionBar.setDisplayHomeAsUpEnabled(false);// button이 있지 있지않지유 / tru false
        actionBar.setDisplayShowTitleEnabled(false); // 액션바의 타이틀을 없앤다잉

        LayoutInflater mInflater = LayoutInflater.from(this); //inflater set 시켜주고

        View mCustomView = mInflater.inflate(R.layout.layout_actionbar, null);//원하는 layout으로 열쇠 꼽지

        actionBar.setCustomView(mCustomView); // 열쇠 꼽고

        // Setting the view a second time with MATCH_PARENT params makes the custom bar fill the
        // action bar's full width and height.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(mCustomView, lp); // 상단에다가 custom 적용



        //액션바 타이틀 초기화
        m_ActionBar_Title = (TextView) mCustomView.findViewById(R.id.actionbar_title);
        m_ActionBar_Title.setText("추천 게임");

        btn1 = (ImageButton)mCustomView.findViewById(R.id.actionbar_btn1); //이미지 버튼 아이디 설정
        btn1.setImageResource(R.drawable.ic_back);      //이미지 버튼에 텍스쳐 지정
        btn1.setTag(0);                     //태그 지정
        btn1.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared event held by data_manager, then closes this screen.
                data_manager.getInstance().SetEvent(null);
                finish();
            }
        });

        btn2 = (ImageButton)mCustomView.findViewById(R.id.action_btn2); //이미지 버튼 아이디 설정
        // Tag 6 is set before attaching the shared mNavigationClick listener, which receives this
        // button as its view.
        btn2.setTag(6);
        btn2.setOnClickListener(data_manager.getInstance().mNavigationClick);          //메뉴버튼 클릭 했을때 설정: 디스턴스

        btn3 = (ImageButton)mCustomView.findViewById(R.id.action_btn3);//이미지 버튼 아이디 설정
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new PopupMenu is built on every click, anchored to the tapped button.
                PopupMenu popup = new PopupMenu(m_MyActivity, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.search_button_menu, popup.getMenu());

                // 팝업 메뉴에 아이콘을 표시하도록 강제
                try {
                    // Reaches the popup's private mPopup helper and calls its hidden
                    // setForceShowIcon(true) so items show their icons; if any lookup or call
                    // throws, the stack trace is printed and the menu still opens.
                    Field mFieldPopup=popup.getClass().getDeclaredField("mPopup");
                    mFieldPopup.setAccessible(true);
                    Object menuPopupHelper = mFieldPopup.get(popup);
                    Class<?> cls = Class.forName("android.support.v7.internal.view.menu.MenuPopupHelper");
                    Method mMethod=cls.getDeclaredMethod("setForceShowIcon", boolean.class);
                    mMethod.setAccessible(true);
                    mMethod.invoke(menuPopupHelper, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId()) {
                            case R.id.search_menu:
                                // Each choice stores a navigation index in data_manager (8 search,
                                // 11 ended events, 12 new events) before starting the matching
                                // screen.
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
        // Re-registers on every start, not only in onCreate, so returning to this screen makes it
        // the registered activity again.
        data_manager.getInstance().SetActivity(this);

        Tapjoy.onActivityStart(this);

    }

    @Override
    protected void onStop() {
        // Tapjoy is told of the stop before the base class stops.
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
        // Hands the whole view tree, from the window's decor view, to RecycleUtils while it still
        // exists, before the base teardown.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }

}
