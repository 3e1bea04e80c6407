/*
 * Checks the home screen built after a guest login, leaving home with a double back, and the
 * bottom bar's three list screens. Screens are found and read through Host's view search and title
 * helpers.
 */
package com.allevan.event_plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.allevan.event_plus.common.data.Event_Plus_Data;
import com.allevan.event_plus.common.data.data_manager;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTheSliderAndRowsAndATapOpensTheGame() {
        Main_Activity home = host.guestHome();
        RecyclerView rows = Host.views(home, RecyclerView.class, null).get(0);
        // The first RecyclerView on home must hold exactly one SliderLayout.
        assertEquals(1, Host.views(rows, SliderLayout.class, null).size());

        Event_Plus_Data game = data_manager.getInstance().Home_Hot_Game_List.get(0);
        // The game's row view carries its nGameID as its view ID.
        host.click(rows.findViewById(game.nGameID));
        assertTrue(host.top() instanceof Game_More_Info_Activity);
        assertEquals(game.strGameName, Host.text(host.top()));
        assertEquals(game, data_manager.getInstance().Game_More_Info_data);
    }

    @Test
    public void backTwiceLeavesHome() {
        Main_Activity home = host.guestHome();
        // The first back only shows a warning toast and does not finish home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        // idleFor moves the main looper's clock forward by three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        // The second back, after the wait, again only warns. The third back, right after it,
        // finishes home.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bottomBarOpensRecommendedNewAndHotWithABanner() {
        host.guestHome();
        int[] buttons = { R.id.recommend_btn, R.id.new_btn, R.id.hot_btn };
        Class<?>[] screens = { Recommend_Activity.class, New_Activity.class, Hot_Activity.class };
        String[] titles = { "추천 게임", "신규 게임", "인기 게임" };
        // lists[i] is the data behind screens[i]. The fifth game must appear, so a list screen
        // shows more than the four entries on home.
        java.util.List<?>[] lists = { data_manager.getInstance().Recommend_Game_List, data_manager.getInstance().New_Game_List, data_manager.getInstance().Hot_Game_List };
        for (int i = 0; i < buttons.length; i++) {
            host.click(host.top().findViewById(buttons[i]));
            assertTrue(screens[i].isInstance(host.top()));
            assertEquals(titles[i], Host.text(host.top()));
            Event_Plus_Data fifth = (Event_Plus_Data) lists[i].get(4);
            assertFalse(Host.views(host.top(), android.widget.TextView.class, fifth.strGameName).isEmpty());
            // Each list screen must show a banner with an image.
            assertNotNull(((ImageView) host.top().findViewById(R.id.banner)).getDrawable());
        }
    }
}
