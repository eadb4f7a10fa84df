package com.weldenor.browser.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.weldenor.browser.platform.Board;
import com.weldenor.browser.platform.Platform;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TS1500 WHD box. */
@RunWith(RobolectricTestRunner.class)
public class WhdBoxTest extends BoardPage {

    private void menu(int times) {
        for (int i = 0; i < times; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        }
    }

    @Test
    public void sixMenuPressesWithinFiveSecondsOpenTheSystemSettings() throws Exception {
        start(Board.TS1500_WHD);
        assertTrue(Platform.isTS1500WHD());
        assertEquals(MediaProxy_TS1500_WHD.class, proxy().getClass());
        menu(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        menu(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        menu(5);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        menu(5);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
