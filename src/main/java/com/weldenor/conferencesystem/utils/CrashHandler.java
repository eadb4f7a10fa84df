/*
 * Installs a process-wide uncaught-exception handler that writes a crash report to external
 * storage and then kills the process. Creating the single static instance, which happens when the
 * class is first loaded, registers it and keeps the previous default handler. init must supply a
 * context before any crash, because collectDeviceInfo reads it. On a crash, handleException fills
 * infos with the app version and Build fields. saveCrashInfoToFile then writes those pairs, the
 * stack traces and recent logcat lines to a file whose name getNewName picks after pruning old
 * reports.
 */
package com.weldenor.conferencesystem.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Evaluated when the class loads, before the instance is built, because the constructor
     * creates this directory.
     */
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/share/Log/Crash/";
    //系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler instance = new CrashHandler();

    //context
    public Context mContext;

    //由单例模式创建
    public CrashHandler() {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The previous default handler is kept so uncaughtException can delegate to it;
        // registration happens here, so calling getInstance alone is enough to install the
        // handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    //获取这个CrashHandler
    public static CrashHandler getInstance() {
        return instance;
    }

    //用来存放一些设备信息
    public Map<String, String> infos = new HashMap<String, String>();


    public void init(Context context) {
        this.mContext = context;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // handleException returns false only for a null throwable, so the default handler is
        // reached only then; every path ends by killing the process and exiting with status 1.
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果自定义的没有处理就让系统处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            //要不然就自己处理
            try {
                // Half-second pause after the report is written, before the process is killed.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);

    }

    private Boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        //收集设备信息
        collectDeviceInfo();
        //保存crash
        saveCrashInfoToFile(ex);

        return true;
    }

    /***
     * 收集设备信息
     */
    private void collectDeviceInfo() {
        try {
            PackageManager pm = mContext.getPackageManager();
            //catch the Package_info
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                //catch the versionName and versionCode;
                String versionName = pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //collect the device build info
        Field[] fields = Build.class.getDeclaredFields();
        // Static fields are read with a null receiver; a field whose value is null throws on
        // toString, is caught, and is skipped without stopping the loop.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                Log.d("crash", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //日志格式
    public static SimpleDateFormat mLogFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());

    private String getNewName(String tm) {
        File file = new File(path);
        File[] files = file.listFiles();
        // Pruning runs only with more than 20 entries and deletes one file per call: with 21
        // files, one is removed and the new report brings the count back to 21. Among files dated
        // later than the current time the earliest is chosen; if there are none, the oldest file
        // overall is deleted.
        if (files != null && files.length > 20) {
            long now = System.currentTimeMillis();
            File temp = null;
            for (File fl : files) {
                if (fl.lastModified() > now) {
                    if (temp != null) {
                        if (fl.lastModified() < temp.lastModified()) {
                            temp = fl;
                        }
                    } else {
                        temp = fl;
                    }
                }
            }
            if (temp == null) {
                temp = files[0];
                for (File fl : files) {
                    if (fl.lastModified() < temp.lastModified()) {
                        temp = fl;
                    }
                }
            }
            if (temp != null) {
                temp.delete();
            }
        }
        // Name is LOG-, the mLogFormat timestamp, a dash, the epoch milliseconds and .log; the
        // milliseconds keep two reports written in the same second apart.
        return "LOG-" + tm + "-" + System.currentTimeMillis() + ".log";
    }


    private void saveCrashInfoToFile(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        // Each collected pair becomes a key=value line at the head of the report.
        for (Map.Entry<String, String> e : infos.entrySet()) {
            String key = e.getKey();
            String value = e.getValue();
            sb.append(key + "=" + value + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        // Each cause's trace is printed again after the top-level trace, walking getCause until it
        // returns null.
        Throwable cause = ex.getCause();
        //逐层输出异常
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();

        }
        pw.close();
        String result = writer.toString();
        sb.append(result);

        BufferedReader bufferedReader = null;
        try {
            List<String> cmdLine = new ArrayList<String>();
            cmdLine.add("logcat");
            cmdLine.add("-t");
            // Dumps the last 1200 log lines with timestamps (-v time); the second command, logcat
            // -c, then clears the log buffer.
            cmdLine.add("1200");
            cmdLine.add("-v");
            cmdLine.add("time");
            List<String> clearCmd = new ArrayList<String>();
            clearCmd.add("logcat");
            clearCmd.add("-c");
            Process process = null;
            process = Runtime.getRuntime().exec(cmdLine.toArray(new String[cmdLine.size()]));
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Runtime.getRuntime().exec(clearCmd.toArray(new String[clearCmd.size()]));

        } catch (IOException e) {
            e.printStackTrace();
        }

        String tm = mLogFormat.format(new Date());
        String name = getNewName(tm);
        try {
            // The file is written only when external storage is mounted; otherwise nothing is
            // saved and the logcat output is not read.
            if (android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                File dir = new File(path);
                if (!dir.exists()) dir.mkdirs();

                FileOutputStream fos = new FileOutputStream(path + name);
                fos.write(sb.toString().getBytes());
                String line_separator = System.getProperty("line.separator");
                String tempString = null;
                while ((tempString = bufferedReader.readLine()) != null) {
                    // Each logcat line is prefixed with the crash timestamp, with no separator,
                    // and ends with the platform line separator.
                    String ttmp = tm + tempString;
                    fos.write(ttmp.getBytes());
                    fos.write(line_separator.getBytes());
                }

                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
