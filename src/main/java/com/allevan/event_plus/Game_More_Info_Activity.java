/*
 * Shows the game stored in data_manager.Game_More_Info_data: its name as the title, a favourite
 * toggle, a row of link buttons and its event list. The game is read once in onCreate into a final
 * local that the click listeners close over, so a later change to the shared field does not
 * redirect this screen's buttons. A toggle updates the game object, the shared id list and the
 * saved preference together, then redraws the icon and the bottom menu. As on the other screens,
 * bIsStop follows stop and resume for data_manager.IsStopActivity.
 */
package com.allevan.event_plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.allevan.event_plus.Adapter.Game_More_Info_Adapter;
import com.allevan.event_plus.common.RecycleUtils;
import com.allevan.event_plus.common.data.Event_Plus_Data;
import com.allevan.event_plus.common.data.data_manager;
import com.tapjoy.Tapjoy;

/**
 * One game's screen (data_manager.Game_More_Info_data): its events, the favourite toggle and a
 * button for each store or homepage link the game has.
 */
public class Game_More_Info_Activity extends BaseActivity {

    /**
     * Live instance, used as the Context for the link buttons, the intents and the adapter.
     */
    public static Game_More_Info_Activity m_MyActivity = null;
    /**
     * Read by data_manager.IsStopActivity through reflection, so the public name must stay
     * bIsStop.
     */
    public boolean bIsStop = false;

    private ImageButton favorite_Btn;

    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, Game_More_Info_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_more_info);
        m_MyActivity = this;

        try {
            if (null != data_manager.getInstance().mainActivity) {
                if (Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo(data_manager.getInstance().mainActivity.getClass().getSimpleName()) != 0) {
                    data_manager.getInstance().mainActivity.finish();
                    overridePendingTransition(0, 0);
                }
            }
            data_manager.getInstance().SetActivity(m_MyActivity);

            // If no game has been chosen this is null, and reading its name on the next line
            // throws into the catch below, which only logs it.
            final Event_Plus_Data game = data_manager.getInstance().Game_More_Info_data;
            SetCustomActionbar(game.strGameName, m_MyActivity);
            setNavigation(m_MyActivity);

            favorite_Btn = (ImageButton) findViewById(R.id.favorite_btn);
            SetFavorites(game);
            favorite_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the game object itself, then mirrors it in
                    // Favorites_Game_Id_List; remove is given Integer.valueOf so the id is removed
                    // as a value and not taken as a list index.
                    game.bIsFavorites = !game.bIsFavorites;
                    if (game.bIsFavorites)
                        data_manager.getInstance().Favorites_Game_Id_List.add(game.nGameID);
                    else
                        data_manager.getInstance().Favorites_Game_Id_List.remove(Integer.valueOf(game.nGameID));
                    // Writes the id list as a comma string at once, so the data_manager
                    // constructor restores it on the next launch.
                    data_manager.getInstance().Save_Favorites_Game();
                    SetFavorites(game);
                    // 즐겨찾기 개수에 따라 하단 즐겨찾기 버튼의 tag 가 바뀐다
                    setNavigation(m_MyActivity);
                }
            });

            // One button per link, in the order of these calls; only the homepage link is marked
            // to open inside the app.
            LinearLayout link_Layout = (LinearLayout) findViewById(R.id.link_layout);
            AddLink(link_Layout, game.nTstore, game.strTstore_Link, "T스토어", false);
            AddLink(link_Layout, game.nGoogle, game.strGoogle_Link, "구글플레이", false);
            AddLink(link_Layout, game.nApple, game.strApple_Link, "앱스토어", false);
            AddLink(link_Layout, game.nNaver, game.strNaver_Link, "네이버", false);
            AddLink(link_Layout, game.nPc, game.strPc_Link, "홈페이지", true);
            AddLink(link_Layout, game.nEtc, game.strEtc_Link, "기타", false);

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(m_MyActivity));
            recyclerView.setAdapter(new Game_More_Info_Adapter(m_MyActivity));
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Picks the on or off icon from the game's current flag; called once at start and again after
     * each toggle.
     */
    private void SetFavorites(Event_Plus_Data game) {
        favorite_Btn.setImageResource(game.bIsFavorites ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
    }

    // 홈페이지는 Web_Activity 에서, 스토어 링크는 스토어 앱이나 브라우저에서 연다
    private void AddLink(LinearLayout layout, int nFlag, final String strLink, String strName, final boolean bHomepage) {
        // A zero flag or a null link adds no button, so a game with no links gets an empty layout.
        // Example: nGoogle 1 with strGoogle_Link null adds nothing.
        if (0 == nFlag || null == strLink)
            return;

        Button button = new Button(m_MyActivity);
        button.setText(strName);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bHomepage)
                    startActivity(Web_Activity.buildIntent(m_MyActivity, strLink));
                else
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink)));
            }
        });
        layout.addView(button);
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
