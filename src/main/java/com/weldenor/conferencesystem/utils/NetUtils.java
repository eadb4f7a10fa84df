/*
 * Static network helpers: a connectivity check through the system ConnectivityManager, a
 * one-packet ping of a host, and extraction of the first dotted IPv4-like address from text.
 */
package com.weldenor.conferencesystem.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CommandParcel;

/**
 * check device is online or not
 */
public class NetUtils {

    public static final String TAG = CommandParcel.newBuilder("__test__")
            .append(NetUtils.class.getSimpleName())
            .toString();


    /**
     * Returns true only when a context is given, the connectivity service is available and the
     * active network reports connected; any missing piece yields false.
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            Log.d(TAG, "context should not be null");
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        if (connectivityManager != null) {
            info = connectivityManager.getActiveNetworkInfo();
        } else {
            info = null;
        }
        if (info != null) {
            return info.isConnected();
        } else {
            return false;
        }

    }

    /**
     * cmd ping to display whether it is online
     * @param ip
     * @return exit status of ping, -1 on error
     */
    public static int isServerAvailable(String ip) {
        Log.d(TAG, "Process ip:" + ip);
        int process = -1;
        if (TextUtils.isEmpty(ip)) {
            Log.d(TAG, "Process ip is error. ip :" + ip);
            return process;
        }
        Runtime runtime = Runtime.getRuntime();
        try {
            // One echo request (-c 1) with a two-second deadline (-w 2); waitFor blocks the
            // calling thread until ping exits, and its exit status, 0 when a reply arrived, is
            // returned.
            String command = "ping -c 1 -w 2 " + ip;
            process = runtime.exec(command).waitFor();
            Log.d(TAG, "Process:" + process);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return process;

    }

    public static String regIp(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Pattern pattern = Pattern.compile("(\\d+\\.\\d+\\.\\d+\\.\\d+)");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }
}
