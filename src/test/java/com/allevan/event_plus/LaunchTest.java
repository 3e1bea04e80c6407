/*
 * Launches Splash_Activity through host against host.server and checks where each launch ends: the
 * login chooser when the server answers normally, a dialog when the server reports maintenance or
 * a newer app version, and a connection dialog when the server is stopped. Each test sets server
 * fields before it launches, so the order of setting them and launching matters.
 */
package com.allevan.event_plus;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    @Test
    public void versionCheckPassesOnToTheLoginChooser() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), Splash_Activity.class));
        // The progress bar is checked before settle, while the splash is still the top screen.
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.progressBar).getVisibility());

        host.settle();
        assertTrue(host.top() instanceof Login_Activity);
        assertEquals(View.GONE, host.top().findViewById(R.id.log).getVisibility());
        assertNotNull(host.top().findViewById(R.id.guest_login));
        // The splash must have closed itself once it hands over to the login chooser.
        assertNull(host.find(Splash_Activity.class));
    }

    @Test
    public void maintenanceAndOldVersionShowTheirDialogs() {
        host.server.maintenance = true;
        host.launch(Splash_Activity.class);
        assertTrue(host.top() instanceof Splash_Activity);
        assertEquals("서버 점검중입니다.", Host.dialogMessage());
        assertEquals(0, host.press(DialogInterface.BUTTON_POSITIVE));

        host.server.maintenance = false;
        // With appVersion at 9.9, the launch must show the update dialog, and confirming it must
        // open the store page for the app's package, which shows up in host.external.
        host.server.appVersion = "9.9";
        host.launch(Splash_Activity.class);
        assertEquals("최신 버전으로 업데이트가 필요합니다.", Host.dialogMessage());
        assertEquals(0, host.press(DialogInterface.BUTTON_POSITIVE));
        assertTrue(host.external.get(0).getDataString().contains("id=com.allevan.event_plus"));
    }

    @Test
    public void noServerShowsTheConnectionDialog() throws Exception {
        host.server.stop();
        host.launch(Splash_Activity.class);
        assertEquals("접속이 원할 하지 않습니다.", Host.dialogMessage());
        host.press(DialogInterface.BUTTON_POSITIVE);
        // Dismissing the connection dialog must leave no activity on the stack.
        assertTrue(host.stack.isEmpty());

        // once the server is back, the next start connects
        host.server.start();
        host.launch(Splash_Activity.class);
        assertTrue(host.top() instanceof Login_Activity);
    }
}
