/*
 * Bridges hardware callbacks from the Weldenor SDK's video and audio controls into JSON event
 * strings pushed to the web page through an IWebEvent, and mirrors focus zoom replies into the Ptz
 * and Camera modules. init registers this one object as event, audio-event and message listener,
 * and release clears all three, so the two must be paired and release called before the object is
 * dropped. Each callback checks its collaborators for null and skips the step that would use a
 * missing one.
 */
package com.weldenor.browser.ui;

import com.weldenor.browser.module.Camera;
import com.weldenor.browser.module.Ptz;
import com.weldenor.browser.platform.Platform;
import com.weldenor.media.log.MLog;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.sdk.video.IVideoControl;

import org.json.JSONObject;

public class HiTS2000Event implements IVideoControl.IEventListener, IAudioControl.IAudioEventListener {

    public final String TAG = HiTS2000Event.class.getSimpleName();
    public IWebEvent callEvent;
    public Ptz mPtz;
    public Camera mCamera;

    public HiTS2000Event(IWebEvent callEvent, Ptz ptz, Camera camera) {
        this.callEvent = callEvent;
        this.mPtz = ptz;
        this.mCamera = camera;
    }

    public void init() {
        Weldenor.getIVideoControl().setEventListener(this);
        Weldenor.getIAudioControl().setIAudioEventListener(this);
        Weldenor.getIVideoControl().setMsgListener(this);
    }

    /**
     * Parses an SDK message as JSON. It acts only on the method
     * "devVideoInput.adjustFocusContinuously.successResp" with a result holding zoom. Ptz receives
     * 1 - zoom while Camera receives zoom as is, so zoom 0.25 gives Ptz 0.75 and Camera 0.25.
     * Malformed JSON or wrongly typed fields throw into the catch and are only printed, so nothing
     * propagates back to the SDK caller.
     */
    @Override
    public void onMsgReceive(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            if (obj.has("method")) {
                String method = obj.getString("method");
                if ("devVideoInput.adjustFocusContinuously.successResp".equals(method)) {
                    if (obj.has("result")) {
                        JSONObject result = obj.getJSONObject("result");
                        double zoom = 0d;
                        // A reply without zoom leaves both modules untouched; the 0 default above
                        // is never forwarded.
                        if (result.has("zoom")) {
                            zoom = result.getDouble("zoom");
                            if (mPtz != null) {
                                mPtz.setXs(1.0d - zoom);
                            }
                            if (mCamera != null) {
                                mCamera.setZoom(zoom);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 0 is reported as monitor status "out" on port hdmi-1, and any other value as "in". The
     * raw state is also passed to Camera.changeCameraStatus with 1 as the first argument, even
     * when no web listener is set.
     */
    @Override
    public void onHDMIExtEvent(int state) {
        MLog.d(TAG, "onHDMIExtEvent state=" + state);
        if (callEvent != null) {
            if (state == 0) {
                callEvent.pushEvent("{\n  \"method\":\"event.device.plug\",\n  \"params\":{\n    \"type\":\"monitor\",\n    \"port\":\"hdmi-1\",\n    \"status\":\"out\"\n  }\n}");
            } else {
                callEvent.pushEvent("{\n  \"method\":\"event.device.plug\",\n  \"params\":{\n    \"type\":\"monitor\",\n    \"port\":\"hdmi-1\",\n    \"status\":\"in\"\n  }\n}");
            }
        }

        if (mCamera != null) {
            mCamera.changeCameraStatus(1, state);
        }
    }

    /**
     * Uses the same 0 / non-zero split, mapped to an extraCameraInfoChanged event with status
     * "lost" or "ready"; no module is updated.
     */
    @Override
    public void onHDMIEvent(int state) {
        MLog.d(TAG, "onHDMIEvent state=" + state);
        if (callEvent != null) {
            if (state == 0) {
                callEvent.pushEvent("{\n  \"method\":\"event.media.extraCameraInfoChanged\",\n  \"params\":{\n    \"status\":\"lost\"\n  }\n}");
            } else {
                callEvent.pushEvent("{\n  \"method\":\"event.media.extraCameraInfoChanged\",\n  \"params\":{\n    \"status\":\"ready\"\n  }\n}");
            }
        }
    }

    /**
     * The type argument is ignored. Only on TS2000 or TS2000X3 does state 0 become a 3.5mm mic
     * "out" plug event and any other state "in"; on every other platform the callback does
     * nothing.
     */
    @Override
    public void onAudioEvent(int type, int state) {
        if (Platform.isTS2000X3() || Platform.isTS2000()) {
            if (callEvent != null) {
                if (state == 0) {
                    callEvent.pushEvent("{\n    \"method\":\"event.device.plug\",\n    \"params\":{\n        \"type\":\"mic\",\n        \"status\":\"out\",\n        \"port\":\"3.5mm\"\n    }\n}");
                } else {
                    callEvent.pushEvent("{\n    \"method\":\"event.device.plug\",\n    \"params\":{\n        \"type\":\"mic\",\n        \"status\":\"in\",\n        \"port\":\"3.5mm\"\n    }\n}");
                }
            }
        }
    }

    /**
     * Passing null to each setter detaches this object, so the SDK stops calling into a layout
     * that is being destroyed. HiWebLayout calls this from destroy only on HISI3798, the same
     * condition under which it called init.
     */
    public void release() {
        Weldenor.getIVideoControl().setEventListener(null);
        Weldenor.getIAudioControl().setIAudioEventListener(null);
        Weldenor.getIVideoControl().setMsgListener(null);
    }
}
