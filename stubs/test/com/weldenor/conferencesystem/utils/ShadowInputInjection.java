package com.weldenor.conferencesystem.utils;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Stands in for the device's input dispatcher, which Robolectric lacks: an event injected through
 * InputManagerGlobal (as Instrumentation.sendKeySync does for KeyboradUtils) is delivered to the
 * focused window on the main thread; the injecting thread waits until it was dispatched.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
public class ShadowInputInjection extends ShadowInputManagerGlobal {

    @Implementation
    protected boolean injectInputEvent(final InputEvent event, int mode) throws Exception {
        FutureTask<Boolean> dispatch = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowUiAutomation.injectInputEvent(event);
            }
        });
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dispatch);
        }
        return dispatch.get();
    }
}
