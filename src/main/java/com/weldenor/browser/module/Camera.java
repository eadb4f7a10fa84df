/*
 * Keeps the list of built-in cameras, records which entries serve as the main and the extra
 * camera, and answers camera requests from the page. The constructor fills the list according to
 * the platform. The set methods swap the main or extra entry and tell a CameraChange listener
 * before each swap. changeCameraStatus edits the entries in place, which are the same objects held
 * as main and extra, so getDeviceList, getMainCamera and getExtraCamera all show the new status.
 * Zoom requests go straight to the video control.
 */
package com.weldenor.browser.module;

import com.google.gson.Gson;
import com.weldenor.browser.mode.CameraDeviceInfo;
import com.weldenor.browser.mode.Result;
import com.weldenor.browser.mode.SetCameraParam;
import com.weldenor.browser.platform.Platform;
import com.weldenor.media.log.MLog;
import com.weldenor.sdk.Weldenor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommandParcel;

public class Camera extends BaseModule {
    /**
     * Reported by getCurrentZoom and changed only by setZoom; zoom() does not update it.
     */
    public double Zoom;
    public ArrayList<CameraDeviceInfo> cameraDeviceInfos = new ArrayList<>();
    public CameraDeviceInfo mMainCamera = null;
    public CameraDeviceInfo mSubCamera = null;
    public Gson mGson;
    public CameraChange cameraChange;

    public Camera(Gson mGson) {
        this.mGson = mGson;

        // On HISI3798 the front camera is id 0. Unless the device is a TS1500, a sub camera with
        // id 1 is added, online only when the HDMI status reads 1. TV builds get only the front
        // camera. Other devices get front id 1 and back id 0.
        if (Platform.isHISI3798()) {
            mMainCamera = (new CameraDeviceInfo(0, "build-in" + "_" + "front", "build-in", true, "online"));
            cameraDeviceInfos.add(mMainCamera);

            if (!Platform.isTS1500()) {
                if (Weldenor.getIVideoControl().getHDMIStatus() == 1) {
                    mSubCamera = (new CameraDeviceInfo(1, "build-in" + "_" + "sub", "build-in", true, "online"));
                } else {
                    mSubCamera = (new CameraDeviceInfo(1, "build-in" + "_" + "sub", "build-in", true, "offline"));
                }
                cameraDeviceInfos.add(mSubCamera);
            }

        } else if (Platform.isTV()) {
            mMainCamera = (new CameraDeviceInfo(0, "build-in" + "_" + "front", "build-in", true, "online"));
            cameraDeviceInfos.add(mMainCamera);
        } else {
            mMainCamera = (new CameraDeviceInfo(1, "build-in" + "_" + "front", "build-in", true, "online"));
            mSubCamera = (new CameraDeviceInfo(0, "build-in" + "_" + "back", "build-in", true, "online"));
            cameraDeviceInfos.add(mMainCamera);
            cameraDeviceInfos.add(mSubCamera);
        }
    }

    public void setZoom(double zoom) {
        this.Zoom = zoom;
    }

    /**
     * The reply is built by hand as {"result":} around the zoom value.
     */
    public String getCurrentZoom(JSONObject data) {
        return CommandParcel.newBuilder("{\"result\":").append(Zoom).append("}").
                toString();
    }

    public void setCameraChange(CameraChange cameraChange) {
        this.cameraChange = cameraChange;
    }

    /**
     * A result of -1 means no camera holds that role; getExtraCameraID follows the same rule.
     */
    public int getMainCameraID() {
        if (mMainCamera != null) {
            return mMainCamera.getId();
        }
        return -1;
    }

    public int getExtraCameraID() {
        if (mSubCamera != null) {
            return mSubCamera.getId();
        }
        return -1;
    }


    /**
     * Looks up the requested id in the list, and an unknown id changes nothing. For a known id
     * that differs from the current main, the listener gets the old and new ids before the swap:
     * with main 0 and a request for 1, onMainCameraChange(0, 1) is called. The reply is null in
     * every case.
     */
    public String setMainCamera(JSONObject data) {
        SetCameraParam param = mGson.fromJson(getParamStr(data), SetCameraParam.class);
        for (CameraDeviceInfo item : cameraDeviceInfos) {
            if (item.getId() != param.getCameraID()) {
                continue;
            }
            MLog.d(CommandParcel.newBuilder("setMainCamera=").append(param.getCameraID()).toString());
            if (mMainCamera.getId() != param.getCameraID()) {
                if (cameraChange != null)
                    cameraChange.onMainCameraChange(mMainCamera.getId(), param.getCameraID());
                mMainCamera = item;
            }
            break;
        }
        return null;
    }


    /**
     * mSubCamera is null on TV builds; an accepted id then becomes the extra camera and the
     * listener receives -1 as the old id.
     */
    public String setExtraCamera(JSONObject data) {
        SetCameraParam param = mGson.fromJson(getParamStr(data), SetCameraParam.class);
        for (CameraDeviceInfo item : cameraDeviceInfos) {
            if (item.getId() != param.getCameraID()) {
                continue;
            }
            if (mSubCamera == null || mSubCamera.getId() != param.getCameraID()) {
                if (cameraChange != null)
                    cameraChange.onExtraCameraChange(getExtraCameraID(), param.getCameraID());
                mSubCamera = item;
            }
            break;
        }
        return null;
    }


    public String getDeviceList(JSONObject data) {
        return mGson.
                toJson(new Result(cameraDeviceInfos));

    }

    /**
     * Sets each entry with this id to "online" when status is 1 and to "offline" for any other
     * value. Because the main and extra references point at these same entries, they change too.
     */
    public void changeCameraStatus(int id, int status) {
        for (CameraDeviceInfo item : cameraDeviceInfos) {

            if (item.getId() == id) {
                if (status == 1) {
                    item.setStatus("online");
                } else {
                    item.setStatus("offline");
                }
            }
        }
    }

    public String getMainCamera(JSONObject data) {
        return mGson.toJson(new Result(mMainCamera));
    }


    public String getExtraCamera(JSONObject data) {
        return mGson.toJson(new Result(mSubCamera));

    }

    /**
     * params must be an integer whose sign picks the action. Below zero zooms out and above zero
     * zooms in. Zero, a missing params or a non-integer value stops zooming. Each call moves by
     * the same fixed step.
     */
    public String zoom(JSONObject data) {

        int val = 0;
        try {
            if (data.has("params")) {
                val = data.getInt("params");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (val < 0) {
            Weldenor.getIVideoControl().zoomOut(0.036f);
        } else if (val > 0) {
            Weldenor.getIVideoControl().zoomIn(0.036f);
        } else {
            Weldenor.getIVideoControl().zoomStop();
        }
        return null;
    }

    /**
     * Both callbacks run before the stored reference changes. onExtraCameraChange gets -1 as oldId
     * when no extra camera was set.
     */
    public interface CameraChange {
        void onMainCameraChange(int oldId, int newId);

        void onExtraCameraChange(int oldId, int newId);
    }

}
