package com.weldenor.media.log;

import android.util.Log;

/**
 * Log front end of the media library, writing to android.util.Log; the debug switches are read by
 * the media code (dumps of streams and frames) and set by the browser's debug tools.
 */
public class MLog {
    public static final String TAG = "MLog";
    /**
     * These are process-wide static switches with no synchronisation. Each starts false until the
     * debug tools set it, and a change applies to every later reader.
     */
    private static boolean isDebug;
    private static boolean isSave3519Audio;
    private static boolean isSaveYUV;
    private static boolean isShowNet;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The overloads without a tag log under TAG, so their lines all share the tag MLog.
     */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isSave3519Audio() {
        return isSave3519Audio;
    }

    public static void setIsSave3519Audio(boolean save) {
        isSave3519Audio = save;
    }

    public static void setIsSaveYUV(boolean save) {
        isSaveYUV = save;
    }

    public static void setIsShowNet(boolean show) {
        isShowNet = show;
    }
}
