/*
 * Checks Setting_Activity, opened from the home screen's second action button. The push toggle is
 * saved locally and in Tapjoy at once but reaches host.server only when the screen finishes. Other
 * tests cover the terms panel, the support mail intent, and logout for every login kind. Logout
 * clears the user and schedules a restart at Login_Activity through AlarmManager, and the test
 * launches that restart itself.
 */
package com.allevan.event_plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allevan.event_plus.common.data.data_manager;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

public class SettingsTest extends AppTestBase {

    /**
     * Expects the home screen to be on top and returns the settings screen it opens.
     */
    private Setting_Activity openSettings() {
        host.click(host.top().findViewById(R.id.action_btn2));
        assertTrue(host.top() instanceof Setting_Activity);
        return (Setting_Activity) host.top();
    }

    @Test
    public void pushToggleIsSavedAtOnceAndSentOnLeaving() {
        host.guestHome();
        Setting_Activity settings = openSettings();
        assertEquals("알림설정 (차단)", ((TextView) settings.findViewById(R.id.push_btn_text)).getText().toString());
        assertTrue(Tapjoy.isPushNotificationDisabled());
        host.click(settings.findViewById(R.id.push_btn));
        assertEquals("알림설정 (허용)", ((TextView) settings.findViewById(R.id.push_btn_text)).getText().toString());
        assertFalse(Tapjoy.isPushNotificationDisabled());
        // Zeroing the in-memory flag and then reloading proves that the new value 1 was written to
        // the stored client info, not just kept in memory.
        data_manager.getInstance().client_Object.nNoti = 0;
        data_manager.getInstance().Load_Client_Info();
        assertEquals(1, data_manager.getInstance().client_Object.nNoti);
        // The server still holds 0 until the screen is left.
        assertEquals(0, host.server.users.get(0).nNoti);

        // switched away and back before leaving
        host.stack.get(host.stack.size() - 1).pause().stop().restart().resume();
        settings.finish();
        host.settle();
        assertEquals(1, host.server.users.get(0).nNoti);
    }

    @Test
    public void termsAndSupportMail() {
        host.guestHome();
        Setting_Activity settings = openSettings();
        assertEquals("게스트로 로그인 하였습니다.", ((TextView) settings.findViewById(R.id.login_text)).getText().toString());
        assertTrue(((TextView) settings.findViewById(R.id.tv1)).getText().toString().startsWith("이용약관"));
        assertTrue(((TextView) settings.findViewById(R.id.tv2)).getText().toString().startsWith("개인정보 처리방침"));
        host.click(settings.findViewById(R.id.agree_btn));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.agree1).getVisibility());
        host.click(settings.findViewById(R.id.ok_btn));
        // OK hides the terms panel as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.agree1).getVisibility());

        host.click(settings.findViewById(R.id.mail_btn));
        assertEquals(Intent.ACTION_SENDTO, host.external.get(0).getAction());
        assertEquals("mailto:help@mail.example", host.external.get(0).getDataString());
    }

    @Test
    public void logoutOfEachKindRestartsAtTheLoginChooser() {
        int[] buttons = { R.id.guest_login, R.id.kakao_login, R.id.naver_login, R.id.facebook_login };
        // Each round logs in with one kind, logs out and launches the restart intent, so the next
        // round starts from a fresh chooser.
        for (int button : buttons) {
            host.launch(Splash_Activity.class);
            host.click(host.top().findViewById(button));
            openSettings();
            host.click(host.top().findViewById(R.id.logout_btn));
            // Logout is confirmed with the negative button of its dialog.
            assertEquals(2, host.press(DialogInterface.BUTTON_NEGATIVE));
            assertEquals(0, data_manager.getInstance().GetUserID());
            // Whatever kind was used, logout resets the user id to 0 and the login kind to GUEST.
            assertEquals("GUEST", data_manager.getInstance().GetLogin_Flag());

            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            // The restart is not started directly: the test reads the intent of the next scheduled
            // alarm and launches it.
            Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
            assertEquals(Login_Activity.class.getName(), restart.getComponent().getClassName());
            host.launch(restart);
            assertNotNull(host.top().findViewById(R.id.guest_login));
            assertEquals(View.GONE, host.top().findViewById(R.id.log).getVisibility());
        }
        // One user is registered per round, four in all.
        assertEquals(4, host.server.users.size());
    }
}
