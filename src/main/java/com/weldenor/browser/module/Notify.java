/*
 * Lets the web page subscribe to periodic media stream statistics and pushes them through the
 * weakly held IWebEvent. attach and detach decode their request with the shared Gson and, for
 * notify.media.streamStatus, schedule or cancel this object as a Runnable on mUIHandler. run fills
 * audio and video stream info from the conference and reposts itself every timeStep milliseconds
 * while timeStep is positive. timeStep is shared by these three methods, and run executes on the
 * handler's thread.
 */
package com.weldenor.browser.module;

import android.os.Handler;

import com.google.gson.Gson;
import com.weldenor.browser.mode.NotifyBParam;
import com.weldenor.browser.mode.NotifyDetach;
import com.weldenor.browser.mode.NotifyParam;
import com.weldenor.browser.mode.NotifyResult;
import com.weldenor.browser.mode.StreamStatusParam;
import com.weldenor.browser.ui.IWebEvent;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;


public class Notify extends BaseModule implements Runnable{
    public IConference mConference;
    public StreamStatusParam mStreamParam;
    /**
     * Built once, on the first run, around mStreamParam, so refilling that object's lists is
     * enough to change what every later serialization sends.
     */
    public NotifyResult mResult;
    /**
     * Polling period in milliseconds; 0 means run does not reschedule itself.
     */
    public long timeStep;
    public WeakReference<IWebEvent> mWebEvent;
    public Handler mUIHandler;
    public Gson gson;

    public Notify(IConference conference, IWebEvent webEvent, Handler handler, Gson helper) {
        mConference = conference;
        mWebEvent = new WeakReference<>(webEvent);
        mUIHandler = handler;
        gson = helper;

    }

    /**
     * removeCallbacks first drops any pending run, so a new subscription never stacks a second
     * polling chain. With get, one report follows after 1000 ms. With update, the interval is
     * raised to at least 1000 (500 becomes 1000), network calculation is switched on and, unless
     * get is also set, the first report comes after that interval. get alone leaves timeStep as it
     * was, so an earlier update interval keeps the chain going.
     */
    public String attach(JSONObject jsonObject) {
        NotifyBParam bParam = gson.fromJson(jsonObject.toString(),NotifyBParam.class);
        ArrayList<NotifyParam> items = bParam.getParams().getItems();
        if(items.isEmpty()) {
            return null;
        }

        for(NotifyParam param : items) {
            if("notify.media.streamStatus".equals(param.getName())) {
                mUIHandler.removeCallbacks(this);
                if(param.isGet()) {
                    mUIHandler.postDelayed(this, 1000);
                }
                if(param.isUpdate()) {
                    if(param.getInterval() < 1000) {
                        param.setInterval(1000);
                    }
                    timeStep = param.getInterval();
                    mConference.setNetCalculate(true);
                    if(!param.isGet()) {
                        mUIHandler.postDelayed(this, timeStep);
                    }
                }
            } else if("notify.sys.status".equals(param.getName())) {
                MLog.e("no support");
            } else if("notify.media.streamContentChange".equals(param.getName())) {

            }
        }
        return null;
    }

    /**
     * Zeroing timeStep and removing callbacks ends the polling chain, and network calculation is
     * switched off again.
     */
    public String detach(JSONObject jsonObject) {
        NotifyDetach detach = gson.fromJson(jsonObject.toString(),NotifyDetach.class);
        ArrayList<String> items = detach.getParams().getItems();
        if(items.isEmpty()) {
            return null;
        }

        for(String str : items) {
            if("notify.media.streamStatus".equals(str)) {
                timeStep = 0;
                mConference.setNetCalculate(false);
                mUIHandler.removeCallbacks(this);
            } else if("notify.sys.status".equals(str)) {
                MLog.e("no support");
            } else if("notify.media.streamContentChange".equals(str)) {

            }
        }
        return null;
    }

    @Override
    public void run() {
        // The parameter object and its lists are created on the first run and reused by every
        // later run.
        if(mStreamParam == null) {
            mStreamParam = new StreamStatusParam();
            mStreamParam.setAudio(new ArrayList<>());
            mStreamParam.setVideo(new ArrayList<>());
            mResult = new NotifyResult("notify.media.streamStatus",
                    mStreamParam);
        }

        // The lists are cleared before getAVStreamInfoGroup refills them, so each report holds
        // only the current streams.
        mStreamParam.video.clear();
        mStreamParam.audio.clear();
        mConference.getAVStreamInfoGroup(mStreamParam.video,mStreamParam.audio,timeStep);
        IWebEvent webEvent = mWebEvent.get();
        if(webEvent != null) {
            webEvent.pushEvent(gson.toJson(mResult),false);
        }
        // Reposting only while timeStep is positive makes a get-only subscription produce a single
        // report.
        if(timeStep > 0) {

            mUIHandler.postDelayed(this, timeStep);
        }

    }
}
