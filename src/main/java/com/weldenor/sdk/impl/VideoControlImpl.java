/*
 * Bridges the video control interface to the native layer. Outgoing commands are JSON strings with
 * a method and params, handed to WeldenorJni._setHis3519Params. The native side calls back into
 * onReceiveMsgFromNative, postStateFromNative and postDataFromNative, which fan replies, HDMI
 * state and encoded frames out to the registered listeners. Replies are matched by method name
 * alone: each method keeps a first-in, first-out queue of waiting callbacks, so two requests
 * outstanding for the same method are answered in send order. Encoder settings are delegated to
 * HVideoParser.
 */
package com.weldenor.sdk.impl;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldenor.sdk.WeldenorJni;
import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.AVEncode2;
import com.weldenor.sdk.video.IVideoControl;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Video control over WeldenorJni. JSON messages travel to the camera through _setHis3519Params
 * and come back through postMsgNotifyFromNative; a reply goes to the oldest listener waiting on
 * its method, and every message goes to the message listener.
 */
public class VideoControlImpl implements IVideoControl {
    public static final String TAG = "VideoControlImpl";
    public static final String ZOOM = "devVideoInput.adjustFocusContinuously";
    public static final String VO_BIND_VI = "devVideoOutput.bindVideoInput";
    public static final String FORCE_IFRAME = "devVideoEncode.forceIFrame";
    public static final String REQUEST_IFRAME = "devVideoDecode.requestIFrame";

    public static VideoControlImpl ins;

    public IEventListener mEventListener;
    public IMsgListener mMsgListener;
    public I3519aMsgListener m3519aListener;
    /**
     * Keyed by channel; a concurrent map, so the frame callback can look up listeners without a
     * lock while channels are added or removed.
     */
    public final Map<Integer, IStreamListener> mStreamListeners = new ConcurrentHashMap<>();
    /**
     * Maps a method name to the callbacks waiting for its reply, oldest first; it is a plain
     * HashMap, so every access is made under synchronized (mWaiting).
     */
    public final Map<String, LinkedList<IMsgListener>> mWaiting = new HashMap<>();

    public static VideoControlImpl getInstance() {
        if (ins == null) {
            synchronized (VideoControlImpl.class) {
                if (ins == null) {
                    ins = new VideoControlImpl();
                }
            }
        }
        return ins;
    }

    @Override
    public void setEventListener(IEventListener listener) {
        mEventListener = listener;
    }

    @Override
    public void setMsgListener(IMsgListener listener) {
        mMsgListener = listener;
    }

    @Override
    public void set3519aEventListener(I3519aMsgListener listener) {
        m3519aListener = listener;
    }

    @Override
    public int getHDMIStatus() {
        return WeldenorJni._getHDMIStatus();
    }

    @Override
    public void zoomIn(float speed) {
        sendParam(ZOOM, "zoom", speed);
    }

    @Override
    public void zoomOut(float speed) {
        // The speed is negated, so zoomOut(1.5) sends zoom -1.5, and zoomStop sends 0.
        sendParam(ZOOM, "zoom", -speed);
    }

    @Override
    public void zoomStop() {
        sendParam(ZOOM, "zoom", 0);
    }

    @Override
    public void sendVOBindVI(int camera) {
        sendParam(VO_BIND_VI, "channel", camera);
    }

    @Override
    public void forceIFrame(int channel) {
        sendParam(FORCE_IFRAME, "channel", channel);
    }

    @Override
    public void setVIFormat(int prio, int width, int height, int fps) {
        // The native call takes width, height and fps first and prio last, unlike this method's
        // order.
        WeldenorJni._setVIFormat(width, height, fps, prio);
    }

    @Override
    public void addCameraChannel(int channel, IStreamListener listener) {
        mStreamListeners.put(channel, listener);
    }

    @Override
    public void removeCameraChannel(int channel) {
        mStreamListeners.remove(channel);
    }

    @Override
    public int startStream(int channel) {
        return WeldenorJni._startEncodeStream(channel);
    }

    @Override
    public int stopStream(int channel) {
        return WeldenorJni._stopEncodeStream(channel);
    }

    @Override
    public void getAVEncode(CallBack<AVEncode> callBack) {
        HVideoParser.getInstance().getVideoEncode(callBack);
    }

    @Override
    public void setAVEncode2(AVEncode2 encode, CallBack<Boolean> callBack) {
        HVideoParser.getInstance().setVideoEncode2(encode, callBack);
    }

    /**
     * Builds {"method": method, "params": {key: value}} and sends it with no reply listener;
     * zoomIn(2) sends params {"zoom":2.0}.
     */
    private void sendParam(String method, String key, Number value) {
        JsonObject params = new JsonObject();
        params.addProperty(key, value);
        JsonObject msg = new JsonObject();
        msg.addProperty("method", method);
        msg.add("params", params);
        sendMsg(msg.toString(), null);
    }

    /**
     * Sends a JSON message; reply, when not null, gets the device's answer to its method. A
     * message the device refuses leaves no waiter behind.
     */
    public void sendMsg(String json, IMsgListener reply) {
        String method = methodOf(json);
        // The waiter is queued before the message goes out, so a reply that arrives during the
        // native call still finds it.
        if (reply != null) {
            synchronized (mWaiting) {
                LinkedList<IMsgListener> queue = mWaiting.get(method);
                if (queue == null) {
                    queue = new LinkedList<>();
                    mWaiting.put(method, queue);
                }
                queue.add(reply);
            }
        }
        // A negative result means the native side refused the message; the waiter queued above is
        // removed, so a later reply to the same method is not handed to it.
        if (WeldenorJni._setHis3519Params(json) < 0) {
            Log.e(TAG, "sendMsg refused: " + method);
            if (reply != null) {
                synchronized (mWaiting) {
                    mWaiting.get(method).remove(reply);
                }
            }
        }
    }

    public void onReceiveMsgFromNative(String msg) {
        String method = methodOf(msg);
        IMsgListener reply = null;
        synchronized (mWaiting) {
            LinkedList<IMsgListener> queue = mWaiting.get(method);
            // Takes the oldest waiter for this method; a reply with no waiter goes only to the
            // general listeners.
            if (queue != null && !queue.isEmpty()) {
                reply = queue.removeFirst();
            }
        }
        if (reply != null) {
            reply.onMsgReceive(msg);
        }
        // Each listener field is read once into a local, so a setter clearing it between the null
        // check and the call cannot cause a null dereference.
        IMsgListener listener = mMsgListener;
        if (listener != null) {
            listener.onMsgReceive(msg);
        }
        I3519aMsgListener listener3519a = m3519aListener;
        // Only a devVideoDecode.requestIFrame message reaches the 3519a listener, after the
        // message has already gone to the other listeners.
        if (listener3519a != null && REQUEST_IFRAME.equals(method)) {
            listener3519a.onRequestIFrame();
        }
    }

    /**
     * Type VIDEO is the HDMI input, VIDEO_EXT the HDMI output.
     */
    public void postStateFromNative(int type, int state) {
        IEventListener listener = mEventListener;
        if (listener == null) {
            return;
        }
        if (type == WeldenorJni.NOTIFY_STATE_TYPE_VIDEO) {
            listener.onHDMIEvent(state);
        } else if (type == WeldenorJni.NOTIFY_STATE_TYPE_VIDEO_EXT) {
            listener.onHDMIExtEvent(state);
        }
    }

    /**
     * An encoded frame of channel: (channel, frame, length, offset, flag).
     */
    public void postDataFromNative(int channel, Object frame, int length, int offset, int flag) {
        IStreamListener listener = mStreamListeners.get(channel);
        if (listener != null) {
            // The frame is cast to byte[] and passed on with the arguments in the same order; a
            // frame for a channel with no listener is dropped.
            listener.onStreamData(channel, (byte[]) frame, length, offset, flag);
        }
    }

    private static String methodOf(String json) {
        try {
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            // A message without a method key, or one that does not parse as a JSON object, yields
            // the empty string, which then serves as its key in mWaiting.
            return obj.has("method") ? obj.get("method").getAsString() : "";
        } catch (RuntimeException e) {
            Log.e(TAG, "not a JSON message: " + json);
            return "";
        }
    }
}
