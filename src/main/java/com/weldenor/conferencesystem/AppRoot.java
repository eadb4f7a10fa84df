/*
 * Sets up app-wide state when a process starts. The application context goes into the static C in
 * every process. Then the current pid is looked up among the running app processes. Only a listed
 * process other than the named remote one goes on to run the superclass onCreate, install the
 * crash handler and start LogcatService.
 */
package com.weldenor.conferencesystem;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weldenor.browser.log.LogcatService;
import com.weldenor.conferencesystem.utils.CrashHandler;

public class AppRoot extends Application {

    public static Context C;

    @Override
    public void onCreate() {
        C = getApplicationContext();
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Without an ActivityManager, setup stops here too, after C is already set.
        if (null == activityManager) return;
        boolean found = false;
        for (ActivityManager.RunningAppProcessInfo mInfo : activityManager.getRunningAppProcesses()) {
            if (mInfo.pid == pid) {
                Log.d("AppRoot", "mInfo.processName=" + mInfo.processName);
                if ("com.weldenor.conferencesystem:remote".equals(mInfo.processName)) {
                    return;
                }
                found = true;
                break;
            }
        }
        // Skip initialization when the current process is not listed
        if (!found) return;

        super.onCreate();
        CrashHandler.getInstance().init(this.getApplicationContext());
        Intent intent = new Intent(getApplicationContext(), LogcatService.class);
        startService(intent);
    }

}
