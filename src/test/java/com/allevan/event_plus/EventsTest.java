/*
 * Covers the event web page, the reward popup and the menu of new and ending events, each reached
 * from a guest home. An event page is opened by setting the event in data_manager and launching
 * the intent from Web_Activity.buildIntent. The game info screen's button labelled 홈페이지 switches
 * Web_Activity to the game's strPc_Link.
 */
package com.allevan.event_plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.allevan.event_plus.common.data.Event_Data;
import com.allevan.event_plus.common.data.Event_Plus_Data;
import com.allevan.event_plus.common.data.compensation_object;
import com.allevan.event_plus.common.data.data_manager;

import org.junit.Test;

public class EventsTest extends AppTestBase {

    @Test
    public void eventPageCountsItsRewardAndHomepageModeLoadsTheLink() {
        host.guestHome();
        Event_Plus_Data game = data_manager.getInstance().event_plus_list.get(1);
        Event_Data event = game.event_data_list.get(0);
        // Web_Activity takes the event from data_manager, so the event must be set before the
        // intent is built.
        data_manager.getInstance().SetEvent(event);
        host.launch(Web_Activity.buildIntent(host.top()));
        WebView page = (WebView) host.top().findViewById(R.id.webview);
        assertEquals(event.strEvent_Url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().getDomStorageEnabled());
        // Load_Client_Info rereads the saved counters. One visit to the event page adds one to
        // nIngame_coupon_Count.
        data_manager.getInstance().Load_Client_Info();
        assertEquals(1, data_manager.getInstance().client_Object.nIngame_coupon_Count);
        // Back returns to home, and settle destroys the finished page.
        host.top().onBackPressed();
        host.settle();

        data_manager.getInstance().Game_More_Info_data = game;
        // CallGameMoreInfo opens the info screen for Game_More_Info_data. The first button with
        // that label switches the page to homepage mode under the same title.
        data_manager.getInstance().CallGameMoreInfo();
        host.settle();
        host.click(Host.views(host.top(), Button.class, "홈페이지").get(0));
        assertEquals("홈페이지", Host.text(host.top()));
        assertEquals(game.strPc_Link, shadowOf((WebView) host.top().findViewById(R.id.webview)).getLastLoadedUrl());

        // left through the navigation rather than back, then an event page
        host.click(host.top().findViewById(R.id.home_btn));
        // Checks that homepage mode does not carry over: after leaving through the home button,
        // the next launch loads the event URL again.
        data_manager.getInstance().SetEvent(event);
        host.launch(Web_Activity.buildIntent(host.top()));
        assertEquals(event.strEvent_Url, shadowOf((WebView) host.top().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void rewardPopupListsTheGamesAndEventsOfThatReward() throws Exception {
        host.guestHome();
        // The reward button opens a popup menu. choose finds the item by its text among the
        // window's list views.
        host.click(host.top().findViewById(R.id.compensation_btn));
        host.choose("상품권");
        assertTrue(host.top() instanceof Compensation_Activity);
        // That item is reward 1, so current_compensation holds the games and events that carry it.
        assertEquals(1, data_manager.getInstance().current_compensation_id);
        int nEvents = 0;
        for (compensation_object row : data_manager.getInstance().current_compensation) {
            // Only event rows (nType 1) are counted, and each must point at an event whose
            // nEvent_Compensation is 1. The title shows that count in parentheses.
            if (1 == row.nType) {
                nEvents++;
                assertEquals(1, find(row.event.nId).nEvent_Compensation);
            }
        }
        assertEquals("상품권 (" + nEvents + ")", Host.text(host.top()));
        // The first row is a game header and the second is its first event. Tapping that event's
        // name opens the event page.
        assertEquals(0, data_manager.getInstance().current_compensation.get(0).nType);
        String name = data_manager.getInstance().current_compensation.get(1).event.strName;
        host.click(Host.views(host.top(), TextView.class, name).get(0));
        assertTrue(host.top() instanceof Web_Activity);
    }

    /**
     * Searches every game's events in turn; returns null when no event has the ID.
     */
    private Event_Data find(int nEventID) {
        for (Event_Plus_Data game : data_manager.getInstance().event_plus_list)
            for (Event_Data event : game.event_data_list)
                if (event.nEventID == nEventID)
                    return event;
        return null;
    }

    @Test
    public void newAndEndingEventsOfTodayOpenFromTheMenu() throws Exception {
        host.guestHome();
        // The third action button opens the menu that leads to the new-event and ending-event
        // screens.
        host.click(host.top().findViewById(R.id.action_btn3));
        host.choose("신규 이벤트");
        assertTrue(host.top() instanceof New_Event_Activity);
        // Ten new events today, matching the ten event rows in New_Event_List.
        assertEquals("신규 이벤트 (10)", Host.text(host.top()));
        Event_Data starting = data_manager.getInstance().event_plus_list.get(1).event_data_list.get(0);
        assertFalse(Host.views(host.top(), TextView.class, starting.strEventName).isEmpty());

        host.click(host.top().findViewById(R.id.action_btn3));
        host.choose("종료 이벤트");
        assertTrue(host.top() instanceof End_Event_Activity);
        // Six events end today, and the second event of the third game must be among those shown.
        assertEquals("오늘 마감 이벤트 (6)", Host.text(host.top()));
        Event_Data ending = data_manager.getInstance().event_plus_list.get(2).event_data_list.get(1);
        assertFalse(Host.views(host.top(), TextView.class, ending.strEventName).isEmpty());
    }
}
