/*
 * Detects which board the app runs on and answers platform queries from that cached result. init
 * checks marker files, narrows HISI3798 boards further by OS version and hardware id, and records
 * the outcome in the static PLATFORM. Each isX query calls init first while PLATFORM is still
 * PLATFORM_UNKNOWN, and init always leaves a known value, so detection happens on the first query.
 * isTV and getUiMode come from BrowserApplication and do not depend on detection.
 */
package com.weldenor.browser.platform;

import android.os.Build;

import com.weldenor.browser.BrowserApplication;
import com.weldenor.media.log.MLog;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.WeldenorJni;

import java.io.File;

import unnamed.CommandParcel;

public class Platform {

    public static final int PLATFORM_UNKNOWN = -1;
    public static final int PLATFORM_ANDROID = 0;
    public static final int PLATFORM_TS2000 = 1;
    public static final int PLATFORM_TS1500_WHD = 2;
    public static final int PLATFORM_TS3000 = 3;
    public static final int PLATFORM_TS1500 = 4;
    public static final int PLATFORM_TS4000 = 5;
    public static final int PLATFORM_TS2000_X3 = 6;
    public static final int PLATFORM_LangGuo = 100;


    /**
     * PLATFORM_UNKNOWN here means detection has not run yet.
     */
    public static int PLATFORM = PLATFORM_UNKNOWN;
    /**
     * Set for every board with the HISI marker, whatever model is chosen afterwards, so isHISI3798
     * is also true for TS1500, TS3000, TS4000 and TS2000_X3.
     */
    public static boolean isHiSi3798 = false;

    public static final String TAG = "Platform";
    // The board's marker files; settings, so that a run off the board can point them elsewhere.
    public static String HISI_MARKER = "/system/bin/hitryservice";
    public static String WHD_MARKER = "/system/vendor/start_sonia.sh";

    public static int getUiMode() {
        return BrowserApplication.getUiMode();
    }

    public static void init() {

        // The HISI marker is checked before the WHD marker and the device name, so a board with it
        // is never classed as WHD or LangGuo.
        isHiSi3798 = new File(HISI_MARKER).exists();
        if (isHiSi3798) {
            PLATFORM = PLATFORM_TS2000;
            // Starts as PLATFORM_UNKNOWN (-1), which doubles as the unknown-version value: a null,
            // non-numeric or throwing getOSVersion leaves it there.
            int mOSVer = PLATFORM_UNKNOWN;
            try {
                String sOSVer = Weldenor.getISystem().getOSVersion();
                if (sOSVer != null) {
                    mOSVer = Integer.parseInt(sOSVer);
                } else {
                    MLog.e(TAG, "getOSVersion null");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The hardware id is read when the version is unknown or at least 0x1F6F3; an older
            // known version keeps the TS2000 default without reading it.
            if (mOSVer == PLATFORM_UNKNOWN || mOSVer >= 0x1F6F3) {
                int hwid = WeldenorJni._getHwidProductType();
                MLog.d(TAG, CommandParcel.newBuilder("hwid=").append(Integer.toHexString(hwid)).toString());
                // Any id not listed keeps the TS2000 default.
                switch (hwid) {
                    case (0x6000600):
                        MLog.d(TAG, "Platform=TS1500");
                        PLATFORM = PLATFORM_TS1500;
                        break;
                    case (0x6000C00):
                        MLog.d(TAG, "Platform=TS3000");
                        PLATFORM = PLATFORM_TS3000;
                        break;
                    case (0x6000500):
                        MLog.d(TAG, "Platform=TS4000");
                        PLATFORM = PLATFORM_TS4000;
                        break;
                    case (0x6000406):
                        MLog.d(TAG, "Platform=TS2000_X3");
                        PLATFORM = PLATFORM_TS2000_X3;
                        break;
                    default:
                        MLog.d(TAG, "Platform=TS2000");
                        break;
                }
            } else {
                MLog.e(TAG, "hwid not support");
            }
        } else if (new File(WHD_MARKER).exists()) {
            PLATFORM = PLATFORM_TS1500_WHD;
        } else if ("XBHV811".equals(Build.DEVICE)) {
            PLATFORM = PLATFORM_LangGuo;
        } else {
            PLATFORM = PLATFORM_ANDROID;
        }
    }

    public static boolean isHISI3798() {
        if (PLATFORM == PLATFORM_UNKNOWN) {
            init();
        }
        return isHiSi3798;
    }

    public static boolean isTV() {
        return BrowserApplication.isTVUiMode();
    }

    public static boolean isLangGuo() {
        if (PLATFORM == PLATFORM_UNKNOWN) {
            init();
        }
        return PLATFORM == PLATFORM_LangGuo;
    }

    public static boolean isTS3000() {
        if (PLATFORM == PLATFORM_UNKNOWN) {
            init();
        }
        return PLATFORM == PLATFORM_TS3000;
    }

    public static boolean isTS4000() {
        if (PLATFORM == PLATFORM_UNKNOWN) {
            init();
        }
        return PLATFORM == PLATFORM_TS4000;
    }

    public static boolean isTS2000X3() {
        if (PLATFORM == PLATFORM_UNKNOWN) {
            init();
        }
        return PLATFORM == PLATFORM_TS2000_X3;
    }

    public static boolean isTS1500() {
        if (PLATFORM == PLATFORM_UNKNOWN) {
            init();
        }
        return PLATFORM == PLATFORM_TS1500;
    }

    public static boolean isTS1500WHD() {
        if (PLATFORM == PLATFORM_UNKNOWN) {
            init();
        }
        return PLATFORM == PLATFORM_TS1500_WHD;
    }

    /**
     * True only for HISI boards whose model was not narrowed further by the hardware id.
     */
    public static boolean isTS2000() {
        if (PLATFORM == PLATFORM_UNKNOWN) {
            init();
        }
        return PLATFORM == PLATFORM_TS2000;
    }

}
