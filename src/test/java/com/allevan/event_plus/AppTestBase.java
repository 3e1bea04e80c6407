package com.allevan.event_plus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test runs the app with a fresh stand-in server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Host host;

    @Before
    public void startHost() throws Exception {
        host = new Host().startServer();
    }

    @After
    public void stopHost() throws Exception {
        host.stop();
    }
}
