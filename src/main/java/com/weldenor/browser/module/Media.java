/*
 * Turns page media requests into calls on a MediaProxy that ConHelper builds from the stream
 * layout, conference and camera. Most handlers post the proxy call to mUIHandler and return null
 * at once, usually after binding params with Gson on the calling thread. The posted work then runs
 * later on that handler's thread, in posting order. A few handlers call the proxy directly, such
 * as createRect, the camera info queries, playSpeaker, videoCapture, getMicIntensity and playMic,
 * so some of them can return its answer. The constructor registers the callback on the proxy, and
 * setMediaCallback can replace it later.
 */
package com.weldenor.browser.module;

import android.os.Handler;

import com.google.gson.Gson;
import com.weldenor.browser.device.MediaProxy;
import com.weldenor.browser.mode.AdjustRectParam;
import com.weldenor.browser.mode.ForceIFrameParam;
import com.weldenor.browser.mode.PlayAudioParam;
import com.weldenor.browser.mode.PlayCameraParam;
import com.weldenor.browser.mode.PlaySpeakerParam;
import com.weldenor.browser.mode.PlayVideoParam;
import com.weldenor.browser.mode.Result;
import com.weldenor.browser.mode.SetFillColorParam;
import com.weldenor.browser.mode.UpAudioParam;
import com.weldenor.browser.mode.UpVideoParam;
import com.weldenor.browser.mode.VideoCaptureParam;
import com.weldenor.browser.platform.ConHelper;
import com.weldenor.media.device.IConference;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.Rect;

import org.json.JSONObject;

import unnamed.CommandParcel;

public class Media extends BaseModule {
    public final String TAG = Media.class.getSimpleName();
    public Gson mGson = new Gson();
    public MediaProxy mediaInner;
    public Handler mUIHandler;

    /**
     * The proxy is created once here and the callback is attached straight away, so every handler
     * below works on this single instance.
     */
    public Media(IConference conference, HiStreamLayout streamLayout, Handler mUIHandler, Camera camera, MediaCallback callback) {
        this.mUIHandler = mUIHandler;
        mediaInner = ConHelper.getMediaProxyImpl(streamLayout, conference, camera);
        mediaInner.setMediaCallback(callback);
    }


    /**
     * param is final so the Runnable can capture it, and it is parsed before posting. The reply is
     * null whether or not playback later succeeds.
     */
    public String playCamera(JSONObject data) {
        final PlayCameraParam param = mGson.fromJson(getParamStr(data), PlayCameraParam.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.playCamera(param);
            }
        };
        mUIHandler.post(task);
        return null;
    }

    /**
     * Reports "ready" only when a proxy exists and says the main camera is available, and "lost"
     * otherwise. getCameraExtraInfo does the same for the extra camera.
     */
    public String getCameraInfo(JSONObject data) {
        if (mediaInner != null && mediaInner.getCameraInfo()) {
            return "{\"result\":{\"status\":\"ready\"}}";
        } else {
            return "{\"result\":{\"status\":\"lost\"}}";
        }
    }

    public String getCameraExtraInfo(JSONObject data) {
        if (mediaInner != null && mediaInner.getCameraExtraInfo()) {
            return "{\"result\":{\"status\":\"ready\"}}";
        } else {
            return "{\"result\":{\"status\":\"lost\"}}";
        }
    }


    /**
     * Runs on the calling thread rather than through mUIHandler. params gives a path and whether
     * to loop.
     */
    public String playSpeaker(JSONObject data) {
        if (mediaInner != null) {
            PlaySpeakerParam param = mGson.fromJson(getParamStr(data), PlaySpeakerParam.class);
            String path = param.getPath();
            boolean loop = param.isLoop();
            mediaInner.playSpeaker(path, loop);
        }
        return null;
    }


    /**
     * The mute and unmute handlers for speaker and mic differ only in the boolean sent to the
     * proxy: false mutes and true unmutes.
     */
    public String muteSpeaker(JSONObject data) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.setSpeakerState(false);
            }
        };
        mUIHandler.post(task);
        return null;
    }

    public String unmuteSpeaker(JSONObject data) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.setSpeakerState(true);
            }
        };
        mUIHandler.post(task);
        return null;
    }

    public String muteMic(JSONObject data) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.setMicState(false);
            }
        };
        mUIHandler.post(task);
        return null;
    }

    public String unmuteMic(JSONObject data) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.setMicState(true);
            }
        };
        mUIHandler.post(task);
        return null;
    }

    /**
     * Runs synchronously because the reply is the rect the proxy returns, wrapped in a Result, and
     * that rect may differ from the one sent.
     */
    public String createRect(JSONObject data) {
        Rect struct = mGson.fromJson(getParamStr(data), Rect.class);
        struct = mediaInner.createRect(struct);
        return mGson.toJson(new Result(struct));

    }

    /**
     * The rect is parsed now, and the proxy removes it only when the posted task runs.
     */
    public String destroyRect(final JSONObject data) {
        final Rect mRect = mGson.fromJson(getParamStr(data), Rect.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.destroyRect(mRect);
            }
        };
        mUIHandler.post(task);

        return null;
    }

    /**
     * Asks the proxy for a capture of width w and height h on the calling thread. Nothing happens
     * when there is no proxy.
     */
    public String videoCapture(JSONObject data) {
        if (mediaInner != null) {
            VideoCaptureParam param = mGson.fromJson(getParamStr(data), VideoCaptureParam.class);
            mediaInner.videoCapture(param.getW(), param.getH());
        }
        return null;
    }

    public String forceIFrame(JSONObject data) {
        final ForceIFrameParam param = mGson.fromJson(getParamStr(data), ForceIFrameParam.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.forceIFrame(param);
            }
        };
        mUIHandler.post(task);
        return null;
    }

    /**
     * Copies x, y, z, w, h and screenId from params onto the nested rect, posts the adjustment,
     * and returns the updated rect at once, before the proxy has applied it. For params with x 10
     * and w 640, the reply rect has x 10 and w 640 whatever the nested rect held.
     */
    public String adjustRect(JSONObject data) {

        AdjustRectParam p = mGson.fromJson(getParamStr(data), AdjustRectParam.class);
        final Rect struct = p.getRect();
        struct.setX(p.getX());
        struct.setY(p.getY());
        struct.setZ(p.getZ());
        struct.setW(p.getW());
        struct.setH(p.getH());
        struct.setScreenId(p.getScreenId());
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.adjustRect(struct);
            }
        };
        mUIHandler.post(task);
        return mGson.toJson(new Result(struct));

    }

    public String setFillColor(JSONObject data) {

        final SetFillColorParam color = mGson.fromJson(getParamStr(data), SetFillColorParam.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.setFillColor(color);
            }
        };
        mUIHandler.post(task);
        return null;
    }


    public String playVideo(JSONObject data) {
        final PlayVideoParam param = mGson.fromJson(getParamStr(data), PlayVideoParam.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.playVideo(param);
            }
        };
        mUIHandler.post(task);
        return null;
    }


    /**
     * upVideo and upVideoExtra share UpVideoParam and differ only in which proxy method receives
     * it; upExtraVideo forwards to upVideoExtra.
     */
    public String upAudio(JSONObject data) {
        final UpAudioParam param = mGson.fromJson(getParamStr(data), UpAudioParam.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.upAudio(param);
            }
        };
        mUIHandler.post(task);
        return null;
    }


    public String upVideo(JSONObject data) {
        final UpVideoParam param = mGson.fromJson(getParamStr(data), UpVideoParam.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.upVideo(param);
            }
        };
        mUIHandler.post(task);
        return null;
    }

    public String upVideoExtra(JSONObject data) {
        final UpVideoParam param = mGson.fromJson(getParamStr(data), UpVideoParam.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.upVideoExtra(param);
            }
        };
        mUIHandler.post(task);
        return null;
    }

    public String upExtraVideo(JSONObject data) {
        return upVideoExtra(data);
    }

    public String upExtraAudio(JSONObject data) {
        return null;
    }


    public String playAudio(JSONObject data) {
        final PlayAudioParam param = mGson.fromJson(getParamStr(data), PlayAudioParam.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.playAudio(param);
            }
        };
        mUIHandler.post(task);
        return null;
    }


    /**
     * Unlike the other handlers, this one reads params as raw JSON text inside the task. The proxy
     * receives whatever params held, or an empty string when it is missing.
     */
    public String setCookie(final JSONObject data) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.setCookie(getParamStr(data));
            }
        };
        mUIHandler.post(task);
        return null;
    }

    /**
     * params.cookie is read inside the posted task. When it is missing or unreadable, resetCookie
     * is not called at all.
     */
    public String resetCookie(final JSONObject data) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String cookie = null;
                try {
                    if (data.has("params")) {
                        JSONObject p = data.getJSONObject("params");
                        if (p.has("cookie")) {
                            cookie = p.getString("cookie");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cookie != null)
                    mediaInner.resetCookie(cookie);
            }
        };
        mUIHandler.post(task);
        return null;
    }

    /**
     * Places the proxy's intensity value unquoted after "result". Returns null when there is no
     * proxy.
     */
    public String getMicIntensity(JSONObject data) {
        if (mediaInner != null) {
            return CommandParcel.newBuilder("{\"result\":").
                    append(mediaInner.getMicIntensity()).append("}").toString();
        }
        return null;
    }


    public String getExtraCameraInfo(JSONObject data) {
        return getCameraExtraInfo(data);
    }

    /**
     * Same as playCamera, but the task calls the proxy's extra-camera playback.
     */
    public String playExtraCamera(JSONObject data) {
        final PlayCameraParam param = mGson.fromJson(getParamStr(data), PlayCameraParam.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.playExtraCamera(param);
            }
        };
        mUIHandler.post(task);
        return null;
    }


    /**
     * params itself must be a boolean and is passed to the proxy as play. A missing or non-boolean
     * params does nothing.
     */
    public String playMic(JSONObject data) {
        try {
            if (data.has("params")) {
                boolean play = data.getBoolean("params");
                if (mediaInner != null) {
                    mediaInner.playMic(play);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posted like the others, so a clear queued behind earlier tasks runs only after they finish.
     */
    public String clear(JSONObject data) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mediaInner.clear();
            }
        };
        mUIHandler.post(task);

        return null;
    }

    /**
     * Replaces the callback registered in the constructor, and does nothing when there is no
     * proxy.
     */
    public void setMediaCallback(MediaCallback callback) {
        if (mediaInner != null) {
            mediaInner.setMediaCallback(callback);
        }
    }


    /**
     * Receives screen-capture requests, each with a channel id and a command id.
     */
    public interface MediaCallback {
        void onRequestScreenCapture(long channelID, int cmdID);
    }
}
