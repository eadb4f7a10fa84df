/*
 * Minimizes the hosting Activity on request by moving its task to the back, and does so only when
 * Platform.isLangGuo() holds.
 */
package com.weldenor.media.web.module;

import android.app.Activity;

import com.weldenor.browser.platform.Platform;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Wnd extends BaseInterfaceModule implements IWnd {

    /**
     * Held weakly so this module does not keep the Activity from being collected. It stays null
     * when the module is built without an Activity, which makes min a no-op.
     */
    public WeakReference<Activity> mActivityWeakReference;

    public Wnd(Activity activity) {
        if (activity != null) {
            mActivityWeakReference = new WeakReference<>(activity);
        }
    }

    public Wnd() {
        super();
    }

    @Override
    public String min(JSONObject params) {
        if (Platform.isLangGuo() && mActivityWeakReference != null) {
            Activity activity = mActivityWeakReference.get();
            if (activity != null) {
                activity.moveTaskToBack(true);
            }
        }
        return null;
    }
}
