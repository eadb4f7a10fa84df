/*
 * Runs as a started, not bound, service: it tells the shared LogcatManager to start writing into a
 * fixed folder and stops it when the service is destroyed.
 */
package com.weldenor.browser.log;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

/**
 * Keeps the device log in files under share/Log/Logcat on external storage while it runs.
 */
public class LogcatService extends Service {

    /**
     * Static, so other code can find the folder without a service instance; the path ends in a
     * slash.
     */
    public static String getLogFolder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/share/Log/Logcat/";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start request, so each startService call passes the folder to start
        // again; START_STICKY asks the system to recreate the service after it is killed.
        LogcatManager.getInstance().start(getLogFolder());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogcatManager.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started and stopped.
        return null;
    }
}
