/*
 * Drives the game info screen: its event list, the favourite toggle and the favourites screen.
 * openGame logs in as a guest and taps a hot game on home, where each game's row uses the game's
 * nGameID as its view ID. The favourites tests reopen games through CallGameMoreInfo and check
 * both the screen and data_manager's saved list.
 */
package com.allevan.event_plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.event_plus.common.data.Event_Data;
import com.allevan.event_plus.common.data.Event_Plus_Data;
import com.allevan.event_plus.common.data.data_manager;

import org.junit.Test;

public class GameInfoTest extends AppTestBase {

    /**
     * Returns the game so a test can compare what the info screen shows against it.
     */
    private Event_Plus_Data openGame(int nIndex) {
        Main_Activity home = host.guestHome();
        Event_Plus_Data game = data_manager.getInstance().Home_Hot_Game_List.get(nIndex);
        host.click(home.findViewById(game.nGameID));
        return game;
    }

    @Test
    public void gameInfoListsTheEventsAndATapOpensTheEventPage() {
        Event_Plus_Data game = openGame(0);
        Event_Data event = game.event_data_list.get(1);
        TextView row = Host.views(host.top(), TextView.class, event.strEventName).get(0);
        // The tap goes to the row's parent rather than to the text view itself.
        host.click((android.view.View) row.getParent());

        assertTrue(host.top() instanceof Web_Activity);
        assertEquals("이벤트", Host.text(host.top()));
        assertEquals(event.strEvent_Url, shadowOf((WebView) host.top().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void favouriteToggleAddsAndRemovesTheGame() {
        Event_Plus_Data game = openGame(1);
        ImageButton favorite = (ImageButton) host.top().findViewById(R.id.favorite_btn);
        // The image is compared by the resource it was created from, read through the shadow.
        assertEquals(R.drawable.ic_favorite_off, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        host.click(favorite);
        assertTrue(game.bIsFavorites);
        assertEquals(R.drawable.ic_favorite_on, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        // The favourites button's tag is 3 after a game is starred and 4 after it is unstarred.
        assertEquals(3, host.top().findViewById(R.id.favorites_btn).getTag());
        data_manager.getInstance().Clear();
        // After Clear, Favorites_Game_Id_List holds exactly this game's ID, so the toggle was kept
        // beyond the in-memory state.
        assertEquals(java.util.Arrays.asList(game.nGameID), data_manager.getInstance().Favorites_Game_Id_List);

        host.click(favorite);
        assertFalse(game.bIsFavorites);
        assertEquals(4, host.top().findViewById(R.id.favorites_btn).getTag());
        data_manager.getInstance().Clear();
        assertTrue(data_manager.getInstance().Favorites_Game_Id_List.isEmpty());
    }

    @Test
    public void favouritesShowATabPerGameOrSayThereIsNone() {
        host.guestHome();
        // With no favourites the button stays on Main_Activity and only shows a dialog with this
        // message.
        host.click(host.top().findViewById(R.id.favorites_btn));
        assertTrue(host.top() instanceof Main_Activity);
        assertEquals("즐겨찾기한 게임이 없습니다.", Host.dialogMessage());

        Event_Plus_Data first = data_manager.getInstance().event_plus_list.get(2);
        Event_Plus_Data second = data_manager.getInstance().event_plus_list.get(7);
        // Each game is opened through CallGameMoreInfo and starred, giving two favourites added
        // first, then second.
        for (Event_Plus_Data game : new Event_Plus_Data[] { first, second }) {
            data_manager.getInstance().Game_More_Info_data = game;
            data_manager.getInstance().CallGameMoreInfo();
            host.settle();
            host.click(host.top().findViewById(R.id.favorite_btn));
        }
        host.click(host.top().findViewById(R.id.favorites_btn));
        assertTrue(host.top() instanceof Favorites_Activity);
        TabLayout tabs = (TabLayout) host.top().findViewById(R.id.tabLayout);
        // There is one tab per favourite in the order they were added, so tab 1 is the second
        // game.
        assertEquals(2, tabs.getTabCount());
        assertEquals(second.strGameName, tabs.getTabAt(1).getText());

        // Selecting a tab sets Game_More_Info_data to that tab's game and lists its events.
        tabs.getTabAt(1).select();
        host.settle();
        assertSame(second, data_manager.getInstance().Game_More_Info_data);
        assertFalse(Host.views(host.top(), TextView.class, second.event_data_list.get(0).strEventName).isEmpty());
    }
}
