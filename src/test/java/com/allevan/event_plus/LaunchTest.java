package com.allevan.event_plus;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host().startServer();
        host.print = true;
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void launchReachesLoginChooser() {
        host.launch(Splash_Activity.class);
        assertTrue(host.top() instanceof Login_Activity);
        assertNotNull(host.top().findViewById(R.id.guest_login));
        host.top().findViewById(R.id.guest_login).performClick();
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof Main_Activity);
    }
}
