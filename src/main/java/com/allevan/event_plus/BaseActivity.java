/*
 * Shared base for the app's screens: it wraps the context with TypekitContextWrapper for custom
 * fonts, and gives subclasses helpers that wire the bottom navigation bar, a random banner and a
 * custom action bar. Navigation state lives in the data_manager singleton, where
 * nSelect_Navigation decides which tab is drawn highlighted and the click handlers write it before
 * opening another screen. Most buttons share data_manager's mNavigationClick listener and differ
 * only by integer tag, while the reward button and the action bar's third button open popup menus
 * whose items start activities directly. setSelectNavigation, setNavigation and SetBanner find
 * views in the current layout, so setContentView must already have run with a layout that holds
 * those ids.
 */
package com.allevan.event_plus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.event_plus.common.data.data_manager;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class BaseActivity extends AppCompatActivity {

    /**
     * The context this screen's setNavigation call stored, used by its compensation popup.
     */
    public Context mContext = null;

    public LinearLayout home_Btn = null;
    public LinearLayout recommend_Btn = null;
    public LinearLayout favorites_Btn = null;
    public LinearLayout new_Btn = null;
    public LinearLayout hot_Btn = null;
    public LinearLayout compensation_Btn = null;

    /**
     * Private to this class, so subclasses that declare fields with the same names get separate
     * fields; these are only filled by SetCustomActionbar.
     */
    private ActionBar actionBar;
    private TextView m_ActionBar_Title;
    private ImageButton btn1;
    private ImageButton btn2;
    private ImageButton btn3;

    private TextView VersionText;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes every view inflated by this activity pick up the
        // Typekit fonts.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    /**
     * Redraws the whole bottom bar from data_manager's nSelect_Navigation; it reads no arguments,
     * so callers must update that value first.
     */
    public void setSelectNavigation() {

        //선택 초기화
        findViewById(R.id.home_img).setBackgroundResource(R.drawable.ic_home_off);
        ((TextView)findViewById(R.id.home_text)).setTextColor(Color.rgb(0xEE,0xEE,0xEE));

        findViewById(R.id.recommend_img).setBackgroundResource(R.drawable.ic_recommend_off);
        ((TextView)findViewById(R.id.recommend_text)).setTextColor(Color.rgb(0xEE,0xEE,0xEE));

        findViewById(R.id.favorites_btn_img).setBackgroundResource(R.drawable.ic_favorite_off);
        ((TextView)findViewById(R.id.favorites_text)).setTextColor(Color.rgb(0xEE,0xEE,0xEE));

        findViewById(R.id.new_img).setBackgroundResource(R.drawable.ic_new_off);
        ((TextView)findViewById(R.id.new_text)).setTextColor(Color.rgb(0xEE,0xEE,0xEE));

        findViewById(R.id.hot_img).setBackgroundResource(R.drawable.ic_hot_off);
        ((TextView)findViewById(R.id.hot_text)).setTextColor(Color.rgb(0xEE,0xEE,0xEE));

        findViewById(R.id.compensation_img).setBackgroundResource(R.drawable.ic_reward_off);
        ((TextView)findViewById(R.id.compensation_text)).setTextColor(Color.rgb(0xEE,0xEE,0xEE));

        // Highlights at most one tab in teal (0x339c95). The numbers match the tags set in
        // setNavigation (0 home, 1 recommend, 2 new, 3 favorites, 5 hot) plus 10 for the reward
        // button. Any other value leaves every tab grey, e.g. 12, 11 or 8 written by the search
        // popup, or tag 4.
        switch (data_manager.getInstance().nSelect_Navigation){
            case 0: //홈
                findViewById(R.id.home_img).setBackgroundResource(R.drawable.ic_home_on);
                ((TextView)findViewById(R.id.home_text)).setTextColor(Color.rgb(0x33,0x9c,0x95));
                break;
            case 1: //추천
                findViewById(R.id.recommend_img).setBackgroundResource(R.drawable.ic_recommend_on);
                ((TextView)findViewById(R.id.recommend_text)).setTextColor(Color.rgb(0x33,0x9c,0x95));
                break;
            case 2: //신규
                findViewById(R.id.new_img).setBackgroundResource(R.drawable.ic_new_on);
                ((TextView)findViewById(R.id.new_text)).setTextColor(Color.rgb(0x33,0x9c,0x95));
                break;
            case 3: //즐겨찾기
                findViewById(R.id.favorites_btn_img).setBackgroundResource(R.drawable.ic_favorite_on);
                ((TextView)findViewById(R.id.favorites_text)).setTextColor(Color.rgb(0x33,0x9c,0x95));
                break;
            case 5: //HOT
                findViewById(R.id.hot_img).setBackgroundResource(R.drawable.ic_hot_on);
                ((TextView)findViewById(R.id.hot_text)).setTextColor(Color.rgb(0x33,0x9c,0x95));
                break;
            case 10: //보상함
                findViewById(R.id.compensation_img).setBackgroundResource(R.drawable.ic_reward_on);
                ((TextView)findViewById(R.id.compensation_text)).setTextColor(Color.rgb(0x33,0x9c,0x95));
                break;
        }
    }

    /**
     * Wires the bottom bar for the calling screen; the context it receives is kept in mContext for
     * the reward popup and the activity it starts.
     */
    public void setNavigation(Context context){

        // Draws the highlight before the listeners exist; a tab clicked later is not redrawn here.
        setSelectNavigation();

        mContext  = context;

        home_Btn = (LinearLayout) findViewById(R.id.home_btn);
        // Tags are the only thing telling these buttons apart, because the first five share one
        // listener object.
        home_Btn.setTag(0);

        recommend_Btn = (LinearLayout) findViewById(R.id.recommend_btn);
        recommend_Btn.setTag(1);

        favorites_Btn = (LinearLayout) findViewById(R.id.favorites_btn);
        //favorites_Btn가 추가될 수 있으므로 추가시점에 tag 설정

        new_Btn = (LinearLayout) findViewById(R.id.new_btn);
        new_Btn.setTag(2);

        hot_Btn = (LinearLayout) findViewById(R.id.hot_btn);
        hot_Btn.setTag(5);

        // The reward button gets no tag because it uses its own listener below.
        compensation_Btn = (LinearLayout) findViewById(R.id.compensation_btn);


        //즐겨찾기를 가지고 있는 개수에 따라 버튼을 클릭시 다른 창이 나와야 하므로
        //분기하여 tag값을 지정해 준다.
        if(data_manager.getInstance().Favorites_Game_Id_List.size() > 0){
            // Favorites gets tag 3 when at least one game id is saved and tag 4 when the list is
            // empty, so the same button leads somewhere different. Because this runs once per
            // setNavigation call, a change to the list shows up only the next time a screen sets
            // up its bar.
            favorites_Btn.setTag(3);
        }
        else{
            favorites_Btn.setTag(4);
        }

        //이벤트 추가
        home_Btn.setOnClickListener(data_manager.getInstance().mNavigationClick);
        recommend_Btn.setOnClickListener(data_manager.getInstance().mNavigationClick);
        new_Btn.setOnClickListener(data_manager.getInstance().mNavigationClick);
        favorites_Btn.setOnClickListener(data_manager.getInstance().mNavigationClick);
        hot_Btn.setOnClickListener(data_manager.getInstance().mNavigationClick);

        compensation_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Set as soon as the button is pressed, before the popup shows, so the value stays
                // 10 even if the popup is dismissed with no item chosen.
                data_manager.getInstance().nSelect_Navigation = 10;

                PopupMenu popup = new PopupMenu(mContext, v);

                popup.getMenuInflater().inflate(R.menu.compensation_menu, popup.getMenu());

                // Reflection looks for PopupMenu's field named mPopup and calls its public
                // setForceShowIcon(true) so menu icons are drawn. If anything fails, the exception
                // is only printed and the popup still shows, just without forced icons.
                try{
                    Field[] fields = popup.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Each menu item maps to a reward category index from 0 to 9, and these
                        // indices match the title cases in Compensation_Activity's action bar. An
                        // unknown item id returns early, so no activity starts.
                        switch (item.getItemId()) {
                            case R.id.goods_it:
                                data_manager.getInstance().SetCompensationObject(0);
                                break;
                            case R.id.goods_coupon:
                                data_manager.getInstance().SetCompensationObject(1);
                                break;
                            case R.id.goods_cash:
                                data_manager.getInstance().SetCompensationObject(2);
                                break;
                            case R.id.goods_etc:
                                data_manager.getInstance().SetCompensationObject(3);
                                break;
                            case R.id.discount:
                                data_manager.getInstance().SetCompensationObject(4);
                                break;
                            case R.id.cach:
                                data_manager.getInstance().SetCompensationObject(5);
                                break;
                            case R.id.item_coupon:
                                data_manager.getInstance().SetCompensationObject(6);
                                break;
                            case R.id.item_finite:
                                data_manager.getInstance().SetCompensationObject(7);
                                break;
                            case R.id.item:
                                data_manager.getInstance().SetCompensationObject(8);
                                break;
                            case R.id.etc:
                                data_manager.getInstance().SetCompensationObject(9);
                                break;
                            default:
                                return false;
                        }

                        // Compensation_Activity.buildIntent uses CLEAR_TOP, so an open reward
                        // screen lower in the stack is brought back instead of stacking another
                        // copy.
                        startActivity(Compensation_Activity.buildIntent(mContext));

                        // false is returned even after handling the item; the activity has already
                        // been started.
                        return false;
                    }
                });

                popup.show();
            }
        });
    }


    /**
     * Shows one banner picked at random. Banner_List must not be empty, because Random.nextInt
     * throws for a bound of zero. With three banners, nRend is 0, 1 or 2, each equally likely.
     */
    public void SetBanner(){

        Random Rand = new Random();

        int nRend = Rand.nextInt(data_manager.getInstance().Banner_List.size());

        GifImageView banneriv = ((GifImageView)findViewById(R.id.banner));

        // Only the chosen banner's ID is stored in data_manager; the click handler below looks the
        // banner up again through that ID rather than keeping nRend.
        data_manager.getInstance().Set_ShowBanner_ID(data_manager.getInstance().Banner_List.get(nRend).ID);

        banneriv.setImageResource(data_manager.getInstance().Banner_List.get(nRend).Resource);

        banneriv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The banner object is read at click time, so the click follows whichever banner
                // ID data_manager holds by then; if the lookup gives null, the click does nothing.
                if(data_manager.getInstance().Get_ShowBanner_Object() != null) {
                    Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                    marketLaunch.setData(Uri.parse(data_manager.getInstance().Get_ShowBanner_Object().MarketUrl));
                    // Opens the banner's MarketUrl with ACTION_VIEW, then logs an analytics event
                    // built from the same banner's company name, action and label.
                    startActivity(marketLaunch);

                    MyApplication.getInstance().trackEvent(data_manager.getInstance().Get_ShowBanner_Object().Company_Name, data_manager.getInstance().Get_ShowBanner_Object().Event_Action, data_manager.getInstance().Get_ShowBanner_Object().Label);
                }
            }
        });
    }

    /**
     * Builds the action bar from layout_actionbar with a back button, a navigation button and a
     * search popup. _Context is final so the popup listener can use it, and it serves as both
     * popup context and launch context.
     */
    public void SetCustomActionbar(String TitleName, final Context _Context) {

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.layout_actionbar, null);
        actionBar.setCustomView(mCustomView);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // Setting the view a second time with MATCH_PARENT layout params makes the custom view
        // fill the whole action bar.
        actionBar.setCustomView(mCustomView, params);

        m_ActionBar_Title = (TextView) mCustomView.findViewById(R.id.actionbar_title);
        m_ActionBar_Title.setText(TitleName);

        btn1 = (ImageButton) mCustomView.findViewById(R.id.actionbar_btn1);
        btn1.setTag(0);
        btn1.setImageResource(R.drawable.ic_back);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current event in data_manager is cleared before the screen closes.
                data_manager.getInstance().SetEvent(null);
                finish();
            }
        });

        btn2 = (ImageButton) mCustomView.findViewById(R.id.action_btn2);
        // Tag 6 goes through the shared navigation listener, like the bottom bar buttons.
        btn2.setTag(6);
        btn2.setOnClickListener(data_manager.getInstance().mNavigationClick);

        btn3 = (ImageButton) mCustomView.findViewById(R.id.action_btn3);
        btn3.setOnClickListener(new View.OnClickListener(){
            public void onClick(final View v) {

                PopupMenu popup = new PopupMenu(_Context, v);
                popup.getMenuInflater().inflate(R.menu.search_button_menu, popup.getMenu());

                try{

                    Field field = popup.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    // Unlike the reward popup, this looks up a fixed support-library class name
                    // and a declared method; any failure is caught, printed, and the popup still
                    // shows.
                    Class<?> cls = Class.forName("android.support.v7.internal.view.menu.MenuPopupHelper");
                    Method method = cls.getDeclaredMethod("setForceShowIcon", boolean.class);
                    method.setAccessible(true);
                    method.invoke(menuPopupHelper, true);
                } catch(Exception e){
                    e.printStackTrace();
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Each entry writes its own nSelect_Navigation code (12 new events, 11
                        // ended events, 8 search) before starting its screen. None of these codes
                        // is a case in setSelectNavigation, so those screens show no highlighted
                        // tab. Other item ids do nothing.
                        switch (item.getItemId()) {

                            case R.id.new_event_menu:
                                data_manager.getInstance().nSelect_Navigation = 12;
                                startActivity(New_Event_Activity.buildIntent(_Context));
                                break;

                            case R.id.end_event_menu:
                                data_manager.getInstance().nSelect_Navigation = 11;
                                startActivity(End_Event_Activity.buildIntent(_Context));
                                break;

                            case R.id.search_menu:
                                data_manager.getInstance().nSelect_Navigation = 8;
                                startActivity(Search_Activity.buildIntent(_Context));
                                break;
                        }

                        return false;
                    }
                });

                popup.show(); //showing popup menu
            }
        });
    }
}
