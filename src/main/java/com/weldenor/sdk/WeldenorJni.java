/*
 * Bridges the Java SDK and the native service. connectService registers the connect callback and
 * opens the connection. Native code then calls the post*FromNative methods to push video frames,
 * audio data, state changes and messages. These are routed to the VideoControlImpl and
 * AudioControlImpl singletons or to the connect callback. The remaining members are raw native
 * declarations, plus getters that duplicate those in Weldenor.
 */
package com.weldenor.sdk;

import android.content.Context;
import android.util.Log;

import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.sdk.impl.AudioControlImpl;
import com.weldenor.sdk.impl.PtzImpl;
import com.weldenor.sdk.impl.SystemImpl;
import com.weldenor.sdk.impl.VideoControlImpl;
import com.weldenor.sdk.ptz.IPtzControl;
import com.weldenor.sdk.system.ISystem;
import com.weldenor.sdk.video.IVideoControl;

import java.nio.ByteBuffer;

public class WeldenorJni {
    public static final String TAG = "WeldenorJni";
    /**
     * Shared by connectService and postStateFromNative; only the latest registration receives
     * notifications.
     */
    public static ConnectCallback mConnectCallback;
    /**
     * Holds the id from the most recent successful connect.
     */
    public static int WeldenorID;

    public static native int _connect(String pkgName, int userType);

    public static void connectService(final Context context, ConnectCallback callback, int userType) {
        String pkgName = "";
        // Only non-client users send a package name; a client, or a non-client without a context,
        // connects with an empty string.
        if (userType != Weldenor.USER_CLIENT) {
            if (null != context) {
                pkgName = context.getPackageName();
            } else {
                Log.e(TAG, "Context cannot be null !!!");
            }
        }

        // Stored before _connect so that state notifications posted through postStateFromNative
        // can already reach it.
        mConnectCallback = callback;
        int id = _connect(pkgName, userType);
        // A negative id means the connection failed: WeldenorID stays unchanged and no callback is
        // posted.
        if (id >= 0) {
            WeldenorID = id;
            // On success, onCallback(0) runs on a new thread rather than the caller's. The field
            // is read inside run, so a callback registered by a later connectService before the
            // thread starts gets this notification instead.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mConnectCallback != null) {
                        mConnectCallback.onCallback(0);
                    }
                }
            }).start();
        }
    }

    public static native int _getDeviceStatus(int type);

    public static native int _getHwidProductType();

    public static native int _getHis3519Params(String key);

    public static native int _setHis3519Params(String value);

    // video
    public static void postDataFromNative(int channel, Object frame, int length,
                                          int offset, int flag) {
        // The arguments pass through unchanged, and frame is an untyped Object, so
        // VideoControlImpl determines its type.
        VideoControlImpl.getInstance().postDataFromNative(channel, frame, length, offset,
                flag);
    }

    // audio
    public static void postAudioDataFromNative(int dataSize, Object data) {
        AudioControlImpl.getInstance().postDataFromNative(dataSize, data);
    }

    public static void postStateFromNative(int stateType, int state) {
        // Routes by stateType. INIT goes to the connect callback with the raw state, and VIDEO and
        // VIDEO_EXT both go to video control with stateType passed along. AUDIO goes to audio
        // control, and unknown types are ignored. The case labels need these constants to stay
        // compile-time finals.
        switch (stateType) {
            case NOTIFY_STATE_TYPE_INIT:
                if (mConnectCallback != null) {
                    mConnectCallback.onCallback(state);
                }
                break;
            case NOTIFY_STATE_TYPE_VIDEO:
                VideoControlImpl.getInstance().postStateFromNative(stateType, state);
                break;
            case NOTIFY_STATE_TYPE_VIDEO_EXT:
                VideoControlImpl.getInstance().postStateFromNative(stateType, state);
                break;
            case NOTIFY_STATE_TYPE_AUDIO:
                AudioControlImpl.getInstance().postStateFromNative(stateType, state);
                break;
            default:
                break;
        }

    }

    public static void postMsgNotifyFromNative(String msg) {
        // Every message goes to video control, whatever its content.
        VideoControlImpl.getInstance().onReceiveMsgFromNative(msg);
    }

    // zl38051
    public static native int _initAudioZL38051();

    public static native int _audioSetMode(int mode);

    public static native int _audioGetMode();

    public static native int _audioLoop(boolean loop);

    public static native int _audioAiMicSet(int mic);

    public static native int _audioAiMicGet();

    public static native int _audioAiVolumeSet(int volume);

    public static native int _audioAoVolumeSet(int volume);

    public static native int _audioAiAutoSet(boolean autoVol);

    public static native int _audioAecEn(boolean enable);

    public static native int _audioChannelOutSet(int outDevice);

    public static native int _audioChannelOutGet();

    public static native int _audioLdFwCfg(String ldFilePath, String fwFilePath);

    public static native int _audioCleanup();

    public static native int _audioMixerForTwo(byte[] dataA, byte[] dataB);

    // hdmi
    public static native int _startHDMIAudio();

    public static native int _stopHDMIAudio();

    public static native int _getHDMIStatus();

    // encoder
    public native static int _startEncodeStream(int channel);

    public native static int _stopEncodeStream(int channel);

    // video camera
    public native static int _setVIFormat(int width, int height, int framerate, int prio);

    public native static int _sendYuvInfo(int width, int height);

    public native static int _sendYuvBuffer(ByteBuffer address);

    public native static int _sendStreamTo3519(ByteBuffer address, int length);

    // ptz
    public native static int _ptzContinueMv(int leftRight, int upDown, int focus, int zoom);

    public native static int _ptzAbsolutelyMv(int leftRight, int upDown, int focus, int zoom);

    public native static int[] _ptzReadAbs();

    // getISystem
    public static ISystem getISystem() {
        // Returns the same singletons as the getters in Weldenor.
        return SystemImpl.getInstance();
    }

    // getIAudio
    public static IAudioControl getIAudioControl() {
        return AudioControlImpl.getInstance();
    }

    // getIVideo
    public static IVideoControl getIVideoControl() {
        return VideoControlImpl.getInstance();
    }

    // getIPtz
    public static IPtzControl getIPtzControl() {
        return PtzImpl.getInstance();
    }

    /**
     * These values, 0 to 3, must stay distinct, because postStateFromNative switches on them.
     */
    public static final int NOTIFY_STATE_TYPE_INIT = 0;
    public static final int NOTIFY_STATE_TYPE_AUDIO = 1;
    public static final int NOTIFY_STATE_TYPE_VIDEO = 2;
    public static final int NOTIFY_STATE_TYPE_VIDEO_EXT = 3;
}
