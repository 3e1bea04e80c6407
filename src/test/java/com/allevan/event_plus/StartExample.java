package com.allevan.event_plus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (see README): with the stand-in server on 127.0.0.1, launches Splash_Activity
 * under Robolectric as a phone would and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Host host = new Host().startServer();
        host.print = true;
        try {
            host.launch(Splash_Activity.class);
            System.out.println("ends at: " + host.top().getClass().getSimpleName() + " - " + Host.text(host.top()));
        } finally {
            host.stop();
        }
    }
}
