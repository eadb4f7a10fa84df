/*
 * Builds the device description that gets serialized into the page. The constructor checks
 * Platform in a fixed order (HISI3798, then TS1500WHD, then TV, else mobile), and the first match
 * sets platform, model, the module list and the overall version, which is always "1.0." followed
 * by a number. Only the HISI3798 branch reads the device serial and the system version file, and
 * there the overall version is the larger of the system and app versions. getWeldenorInfoJson
 * serializes mWeldenorInfo again on every call, so changes made through getWeldenorInfo appear in
 * the next JSON.
 */
package com.weldenor.browser.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.weldenor.browser.data.WeldenorInfo;
import com.weldenor.browser.data.Module;
import com.weldenor.browser.data.Version;
import com.weldenor.browser.data.VersionMode;
import com.weldenor.browser.platform.Platform;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.impl.SystemImpl;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;


/**
 * Builds the device description that HiWebView serializes into window.weldenorInfo.
 */
public class HiInfo {

    public static final String MODEL_TS2000 = "android.TS2000";
    public static final String MODEL_TS3000 = "android.TS3000";
    public static final String MODEL_TS2000_3X = "android.TS2000-3X";
    public static final String MODEL_TS1500 = "android.TS1500";
    public static final String MODEL_TS3100 = "android.TS3100";
    /**
     * Prefix for every version string; a version code of 57 becomes "1.0.57".
     */
    public static final String MODEL_VERSION = "1.0.";

    public static final String MODULE_SYS = "system";
    public static final String MODULE_APP = "app";
    public static final String MODULE_WEB = "web";

    public Gson mGson;
    public WeldenorInfo mWeldenorInfo;


    public HiInfo(Context context) {
        mGson = new Gson();
        mWeldenorInfo = new WeldenorInfo();
        mWeldenorInfo.setBom(2);
        Version version = new Version();
        ArrayList<Module> modules = new ArrayList<>();
        // Order matters: a device that passes more than one Platform check takes the first
        // matching branch.
        if (Platform.isHISI3798()) {
            mWeldenorInfo.setPlatform("dev");

            if (Platform.isTS2000()) {
                mWeldenorInfo.setModel(MODEL_TS2000);
            } else if (Platform.isTS2000X3()) {
                mWeldenorInfo.setModel(MODEL_TS2000_3X);
            } else if (Platform.isTS3000()) {
                mWeldenorInfo.setModel(MODEL_TS3000);
            } else if (Platform.isTS1500()) {
                mWeldenorInfo.setModel(MODEL_TS1500);
            } else if(Platform.isTS4000()) {
                mWeldenorInfo.setModel(MODEL_TS3100);
            } else {
                // HISI3798 devices that match no known model are reported as TS2000.
                mWeldenorInfo.setModel(MODEL_TS2000);
            }

            mWeldenorInfo.setSn(Weldenor.getISystem().getDeviceId());

            VersionMode versionMode = readSysVersion();

            // The system module's third field is the OS build time, formatted in the device's
            // default locale and time zone.
            String kernel = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).
                    format(new Date(android.os.Build.TIME));
            modules.add(new Module(MODULE_SYS, MODEL_VERSION + versionMode.getOsVersion(), kernel));
            modules.add(new Module(MODULE_APP, MODEL_VERSION + getVersionCode(context), "2020-01-07 12:44:41"));
            // 系统版本与应用版本取较大者
            Integer sVersion = Integer.parseInt(versionMode.getOsVersion());
            // For example, system version "120" and app version code 57 give "1.0.120"; parseInt
            // throws NumberFormatException for a non-numeric system version, and that escapes the
            // constructor.
            version.setVersion(MODEL_VERSION + (sVersion > getVersionCode(context) ? sVersion : getVersionCode(context)));
        } else if (Platform.isTS1500WHD()) {
            mWeldenorInfo.setPlatform("dev");
            mWeldenorInfo.setModel("android.ts1500");

            String kernel = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).
                    format(new Date(android.os.Build.TIME));
            // This branch uses a fixed system version string instead of reading the version file.
            modules.add(new Module(MODULE_SYS, "1.0.120111", kernel));
            Module app = new Module(MODULE_APP, MODEL_VERSION + getVersionCode(context), "2020-01-07 12:44:41");
            modules.add(app);
            // Without a system version to compare, the overall version is the app module's
            // version.
            version.setVersion(app.getVersion());
        } else if (Platform.isTV()) {
            mWeldenorInfo.setPlatform("dev");

            if (Platform.isLangGuo()) {
                mWeldenorInfo.setModel("android.HiBoard");
            } else {
                mWeldenorInfo.setModel("android.box");
            }

            Module app = new Module(MODULE_APP, MODEL_VERSION + getVersionCode(context), "2020-01-07 12:44:41");
            modules.add(app);
            version.setVersion(app.getVersion());
        } else {
            mWeldenorInfo.setPlatform("mobile");
            mWeldenorInfo.setModel("android");

            Module app = new Module(MODULE_APP, MODEL_VERSION + getVersionCode(context), "2020-01-07 12:44:41");
            modules.add(app);
            version.setVersion(app.getVersion());
        }


        version.setModules(modules);
        mWeldenorInfo.setVersion(version);
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails, which gives the version string "1.0.0".
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = packageInfo != null ? packageInfo.versionCode : 0;
        return version;
    }

    /**
     * 获取版本号名称
     *
     * @return 当前应用的版本号名称
     */
    public static String getVersionName(Context context) {
        // Returns null for a null context or a failed lookup.
        if (context != null) {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String version = packageInfo != null ? packageInfo.versionName : null;
            return version;
        }

        return null;
    }

    /**
     * Reads the version file only on HISI3798; a read error or a JSON parse error falls back to a
     * new empty VersionMode.
     */
    private VersionMode readSysVersion() {
        String info = null;
        if (Platform.isHISI3798()) {
            try {
                FileInputStream fis = new FileInputStream(SystemImpl.VERSION_FILE);
                // available() is used as the file size, so the file is read in one buffer.
                int len = fis.available();
                byte[] buffer = new byte[len];
                fis.read(buffer);
                info = new String(buffer, "UTF-8");
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (info == null) {
                return new VersionMode();
            }

            try {
                return mGson.fromJson(info, VersionMode.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (Platform.isTS1500WHD()) {
            // TS1500WHD gets the same empty VersionMode as other platforms.
            return new VersionMode();
        }

        return new VersionMode();
    }

    public WeldenorInfo getWeldenorInfo() {
        return mWeldenorInfo;
    }

    /**
     * Gson serializes the current object on each call; nothing is cached.
     */
    public String getWeldenorInfoJson() {
        return mGson.toJson(mWeldenorInfo);
    }
}
