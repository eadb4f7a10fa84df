/*
 * Public facade of the SDK. Two connect methods pick a user type and hand off to
 * WeldenorJni.connectService. The getters return the shared singleton control objects for video,
 * audio, system and PTZ.
 */
package com.weldenor.sdk;

import android.content.Context;

import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.sdk.impl.AudioControlImpl;
import com.weldenor.sdk.impl.PtzImpl;
import com.weldenor.sdk.impl.SystemImpl;
import com.weldenor.sdk.impl.VideoControlImpl;
import com.weldenor.sdk.ptz.IPtzControl;
import com.weldenor.sdk.system.ISystem;
import com.weldenor.sdk.video.IVideoControl;

public class Weldenor {
    /**
     * These are mutable statics that WeldenorJni compares against, so reassigning them changes how
     * a connection is classified.
     */
    public static int USER_CLIENT = 0;
    public static int USER_WELDENOR = 1;

    /**
     * Connects as USER_CLIENT, which needs no Context; no package name is sent.
     */
    public static void connectService(ConnectCallback callback) {
        int type = USER_CLIENT;
        WeldenorJni.connectService(null, callback, type);
    }

    public static void connectServiceAsWeldenor(Context context, ConnectCallback callback) {
        // The package name is read from this context; a null context is only logged, and an empty
        // package name is sent.
        int type = USER_WELDENOR;
        WeldenorJni.connectService(context, callback, type);
    }

    public static IVideoControl getIVideoControl() {
        return VideoControlImpl.getInstance();
    }

    public static IAudioControl getIAudioControl() {
        return AudioControlImpl.getInstance();
    }

    public static ISystem getISystem() {
        return SystemImpl.getInstance();
    }

    public static IPtzControl getIPtzControl() {
        return PtzImpl.getInstance();
    }

    /**
     * This is an instance method, so callers need a Weldenor object even though every other member
     * is static.
     */
    public String getSDKVersion() {
        return "1.0.0.2018.11.21";
    }
}
