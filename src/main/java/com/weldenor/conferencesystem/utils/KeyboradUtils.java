package com.weldenor.conferencesystem.utils;

import android.app.Instrumentation;
import android.util.Log;

/**
 * Sends a key press (down and up) to the focused window, as if the key had been pressed.
 */
public class KeyboradUtils {

    /**
     * Instrumentation may not inject from the main thread, so the press is sent from a worker.
     */
    public static void onKeyEvent(final int keyCode) {
        // Each press runs on its own thread, so two quick presses are not ordered against each
        // other. A failed injection is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(keyCode);
                } catch (RuntimeException e) {
                    Log.e("KeyboradUtils", "key " + keyCode + " not sent", e);
                }
            }
        }, "KeyEvent").start();
    }
}
