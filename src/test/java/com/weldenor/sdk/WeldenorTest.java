/*
 * Checks Weldenor.connectService against ShadowWeldenorJni, with each state the listener receives
 * pushed into a blocking queue. The assertions therefore wait for the callback instead of racing
 * it. An online connect is expected to report 0 and set WeldenorJni.WeldenorID to 1. A refused one
 * must call nothing and leave the ID as it was.
 */
package com.weldenor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeldenorTest {
    private final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        ShadowWeldenorJni.reset();
    }

    @Test
    public void connectCallsBackConnected() throws Exception {
        Weldenor.connectService(states::add);
        assertEquals(Integer.valueOf(0), states.poll(2, TimeUnit.SECONDS));
        assertEquals(1, WeldenorJni.WeldenorID);
    }

    @Test
    public void refusedConnectKeepsIdAndCallsNothing() throws Exception {
        ShadowWeldenorJni.online = false;
        WeldenorJni.WeldenorID = 7;
        Weldenor.connectService(states::add);
        // Getting null after a 300 ms wait shows nothing was called, and seeding 7 above makes any
        // overwrite of the ID visible.
        assertNull(states.poll(300, TimeUnit.MILLISECONDS));
        assertEquals(7, WeldenorJni.WeldenorID);
        ShadowWeldenorJni.online = true;
    }
}
