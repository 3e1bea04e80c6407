/*
 * Checks every login path of Login_Activity end to end: each login button goes to host.server,
 * which records one user, and the app must land on Main_Activity with data_manager filled from the
 * server. loginWith is the shared path for most tests: launch from the splash, click one button,
 * then return the only user the server holds. Other tests cover a saved guest login that skips the
 * chooser, and a Facebook profile request that fails.
 */
package com.allevan.event_plus;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allevan.event_plus.common.data.data_manager;
import com.allevan.event_plus.common.network.packet_manager;
import com.facebook.AccessToken;

import org.junit.Test;

import server.StandInServer;

public class LoginTest extends AppTestBase {

    /**
     * Fails unless the server holds exactly one user afterwards, so it must run against an empty
     * server; the button id picks the login kind.
     */
    private StandInServer.User loginWith(int button) {
        host.launch(Splash_Activity.class);
        host.click(host.top().findViewById(button));
        assertTrue(host.top() instanceof Main_Activity);
        assertEquals(1, host.server.users.size());
        return host.server.users.get(0);
    }

    @Test
    public void guestLoginDownloadsTheEventsAndOpensHome() {
        StandInServer.User user = loginWith(R.id.guest_login);
        assertEquals("GUEST", user.strLogin);
        assertEquals("standin-device", user.strAndroidID);
        assertEquals(user.nUserID, data_manager.getInstance().GetUserID());
        assertTrue(data_manager.getInstance().IsLoadComplete());
        assertEquals(20, data_manager.getInstance().event_plus_list.size());
        assertNull(host.find(Login_Activity.class));

        // The first RecyclerView on the home screen must show the first hot game's name in one of
        // its rows.
        RecyclerView rows = Host.views(host.top(), RecyclerView.class, null).get(0);
        assertTrue(rows.getChildCount() > 0);
        String hot = data_manager.getInstance().Home_Hot_Game_List.get(0).strGameName;
        assertFalse(Host.views(rows, TextView.class, hot).isEmpty());
    }

    @Test
    public void savedGuestSkipsTheChooserAndKeepsItsUser() {
        int nUserID = loginWith(R.id.guest_login).nUserID;
        // Clearing both singletons imitates a fresh process while the saved login stays, so the
        // next launch must reuse that login rather than register a second user.
        packet_manager.getInstance().Clear();
        data_manager.getInstance().Clear();

        host.launch(Splash_Activity.class);
        assertTrue(host.top() instanceof Main_Activity);
        assertEquals(1, host.server.users.size());
        assertEquals(nUserID, data_manager.getInstance().client_Object.nUserID);
    }

    @Test
    public void kakaoLoginReachesTheServer() {
        StandInServer.User user = loginWith(R.id.kakao_login);
        assertEquals("LOGIN_KAKAO", user.strLogin);
        assertEquals("1000000001", user.strLoginID);
        assertEquals("LOGIN_KAKAO", data_manager.getInstance().GetLogin_Flag());
    }

    @Test
    public void aFailedFacebookProfileRequestShowsTheLoginChoiceAgain() {
        Login_Activity login = (Login_Activity) host.launch(Splash_Activity.class);
        // as while a saved login is being checked
        login.findViewById(R.id.log).setVisibility(View.VISIBLE);
        // With no current token, GraphRequest answers a null profile, and Facebook_Info must treat
        // that as a failed login.
        AccessToken.setCurrentAccessToken(null);
        login.Facebook_Info();
        host.settle();
        assertEquals(View.GONE, login.findViewById(R.id.log).getVisibility());
        assertEquals(0, host.server.users.size());
    }

    @Test
    public void naverLoginReachesTheServerWithAgeAndGender() {
        StandInServer.User user = loginWith(R.id.naver_login);
        assertEquals("LOGIN_NAVER", user.strLogin);
        assertEquals("20000001", user.strLoginID);
        assertEquals(20, user.nAge);
        assertEquals(1, user.nGender);
    }

    @Test
    public void facebookLoginReachesTheServerWithAgeAndGender() {
        StandInServer.User user = loginWith(R.id.facebook_login);
        assertEquals("LOGIN_FACEBOOK", user.strLogin);
        assertEquals("30000001", user.strLoginID);
        // 21 is the age_range min in the profile that GraphRequest answers, and that profile's
        // gender "female" reaches the server as 2.
        assertEquals(21, user.nAge);
        assertEquals(2, user.nGender);
    }
}
