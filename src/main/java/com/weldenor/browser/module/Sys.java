/*
 * Serves the page's sys calls. Each call takes the call's JSON, reads its params with Gson and
 * returns a JSON reply string or null. upgrade starts a task on an Updater and numbers it with a
 * counter. The task's callbacks push progress and the final status through the page's event sink,
 * which is held weakly, so events are dropped once the page is gone. cancel stops that same
 * Updater.
 */
package com.weldenor.browser.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.weldenor.browser.mode.NativeWindowParam;
import com.weldenor.browser.mode.Result;
import com.weldenor.browser.mode.UpgradeEvent;
import com.weldenor.browser.mode.UpgradeEventInfo;
import com.weldenor.browser.mode.UpgradeParam;
import com.weldenor.browser.mode.UpgradeResult;
import com.weldenor.browser.ui.IWebEvent;
import com.weldenor.browser.update.HiInfo;
import com.weldenor.browser.update.Updater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * sys.getInfo (the device description), sys.upgrade / sys.cancel (download and install of the app,
 * system or web package, progress pushed as event.sys.upgrade) and sys.openNativeWindow (starts
 * the native screen whose intent action is the target).
 */
public class Sys extends BaseModule {
    public Context mContext;
    public WeakReference<IWebEvent> mWebEvent;
    public HiInfo mInfo;
    public Handler mUIHandler;
    public Activity mActivity;
    public Updater mUpdater;
    public Gson mGson = new Gson();
    /**
     * Counter behind task ids: the first upgrade gets 1 and the next gets 2. Each callback keeps
     * the id its upgrade started with.
     */
    public int mTaskId = 0;

    public Sys(Context context, IWebEvent webEvent, HiInfo info, Handler handler, Activity activity) {
        mContext = context;
        mWebEvent = new WeakReference<>(webEvent);
        mInfo = info;
        mUIHandler = handler;
        mActivity = activity;
    }

    public String getInfo(JSONObject data) {
        // The info JSON is spliced in as text, not parsed, so it must already be a complete JSON
        // value.
        return "{\"result\":" + mInfo.getWeldenorInfoJson() + "}";
    }

    /**
     * The module (app, system or web) comes from params.module, else from the first entry of
     * content.modules; its url-http, else params.url (after params.host when relative), is
     * downloaded.
     */
    public String upgrade(JSONObject data) {
        UpgradeParam param = mGson.fromJson(getParamStr(data), UpgradeParam.class);
        if (param == null) {
            return resultError(8);
        }
        String type = param.getModule();
        String src = param.getUrl();
        if (param.getContent() != null && param.getContent().getModules() != null) {
            for (UpgradeParam.Module module : param.getContent().getModules()) {
                // With no requested module, the first listed module wins. With one, only a module
                // of that name is used, and if none matches, src stays params.url.
                if (type == null || type.equals(module.getName())) {
                    type = module.getName();
                    if (module.getUrl_http() != null) {
                        src = module.getUrl_http();
                    }
                    break;
                }
            }
        }
        // Only a src without "://" gets the host in front: host "H" and url "/p.zip" give
        // "H/p.zip", while a full url is kept as is.
        if (src != null && param.getHost() != null && !src.contains("://")) {
            src = param.getHost() + src;
        }
        if (type == null || src == null) {
            return resultError(8);
        }
        // One Updater is created lazily and then reused, so cancel acts on the same Updater that
        // upgrade used.
        if (mUpdater == null) {
            mUpdater = new Updater(mContext);
        }
        final int taskId = ++mTaskId;
        final String name = type;
        mUpdater.update(type, src, new Updater.UpdateCallback() {
            @Override
            public void onDownloadProgress(int progress, int current, int total) {
                pushUpgrade(taskId, true, name, "downloading", progress);
            }

            @Override
            public boolean onFinish(boolean success) {
                // Only the final event is marked not cancellable. Failure reports progress 0 and
                // success reports 100.
                pushUpgrade(taskId, false, name, success ? "success" : "failed", success ? 100 : 0);
                return true;
            }
        });
        // The reply carries only the task id; progress arrives later as events.
        return mGson.toJson(new Result<>(new UpgradeResult(taskId, 0, 0)));
    }

    public String cancel(JSONObject data) {
        if (mUpdater != null) {
            mUpdater.cancel();
        }
        return null;
    }

    /**
     * The intent's string, number and boolean members become string extras.
     */
    public String openNativeWindow(JSONObject data) {
        NativeWindowParam param = mGson.fromJson(getParamStr(data), NativeWindowParam.class);
        if (param == null || param.getTarget() == null) {
            return resultError(8);
        }
        Intent intent = new Intent(param.getTarget());
        if (param.intent != null) {
            for (Map.Entry<String, JsonElement> e : param.intent.entrySet()) {
                // Only primitives become extras, as strings: {"id":5,"on":true} gives extras "5"
                // and "true". Objects, arrays and JSON nulls are skipped.
                if (e.getValue() instanceof JsonPrimitive) {
                    intent.putExtra(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        if (mActivity != null) {
            mActivity.startActivity(intent);
        } else {
            // Outside an activity, the new-task flag is needed for startActivity to start from a
            // plain context.
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return null;
    }

    private void pushUpgrade(int taskId, boolean cancellable, String name, String status, int progress) {
        IWebEvent webEvent = mWebEvent.get();
        if (webEvent != null) {
            ArrayList<UpgradeEventInfo> info = new ArrayList<>();
            info.add(new UpgradeEventInfo(name, status, progress));
            webEvent.pushEvent(mGson.toJson(new UpgradeEvent(taskId, cancellable, info)));
        }
    }
}
