/*
 * Provides the device ID, firmware versions, power control and an upgrade trigger by reading board
 * files and running the board tool. The three version getters share a VersionEntity parsed from
 * the version JSON on first use. The file is read again on each call until a parse succeeds. The
 * device ID is scanned from the bootargs partition on every call. Reboot and shutdown run shell
 * commands on a background thread and return at once.
 */
package com.weldenor.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selnelor.android.hisysmanager.HiSysManager;
import com.weldenor.sdk.model.VersionEntity;
import com.weldenor.sdk.system.ISystem;

import java.io.FileInputStream;
import java.io.IOException;

import com.google.gson.Gson;

public class SystemImpl implements ISystem {
    // The board's files and tool; settings, so that a run off the board can point them elsewhere.
    public static String VERSION_FILE = "/system/lib/modules/version.json";
    public static String BOOTARGS_FILE = "/dev/block/platform/soc/by-name/bootargs";
    public static String VCSTOOL = "/system/lib/modules/hisi3798/vcstool";
    public static final String TAG = "SystemImpl";
    /**
     * Shared instance created on the first getInstance call. mVersionEntity caches the parsed
     * version file for all three version getters.
     */
    public static SystemImpl ins;
    public VersionEntity mVersionEntity;

    public static SystemImpl getInstance() {
        if (ins == null) {
            synchronized (SystemImpl.class) {
                if (ins == null) {
                    ins = new SystemImpl();
                }

            }
        }
        return ins;
    }

    @Override
    public String getAudioFWVersion() {
        // A failed read leaves mVersionEntity null, so the next call to any version getter tries
        // the file again.
        if (mVersionEntity == null) {
            mVersionEntity = readVersion();
        }
        if (mVersionEntity == null) {
            return null;
        } else {
            return mVersionEntity.getAudioVersion();
        }
    }

    @Override
    public String getDeviceId() {
        return getDivideID();
    }


    /**
     * Scans BOOTARGS_FILE for an ID=value entry and returns the value. When no entry is found or
     * reading throws, it returns the empty string; it returns null only for an empty file.
     */
    public String getDivideID() {
        String devId = null;
        FileInputStream fis = null;
        try {
            // bootargs entries are separated by NUL bytes
            String spc = new String(new byte[]{0x00}, "UTF-8");

            fis = new FileInputStream(BOOTARGS_FILE);
            // skip the first 4 bytes
            byte[] buf = new byte[4];
            // An empty file returns null here, the one path that gives null instead of the empty
            // string.
            if (fis.read(buf) == -1) {
                fis.close();
                return null;
            }
            byte[] cmdarg = new byte[1024];
            while (true) {
                // Reads up to 1024 bytes per pass, and each chunk is split and searched on its
                // own.
                int len = fis.read(cmdarg);

                // A chunk is parsed when data was read and it does not start with two zero bytes;
                // chunks of 1 or 2 bytes are always parsed. For example, a 100-byte chunk starting
                // 0x00 0x00 ends the scan, and so does end of file.
                if (len != -1 && (len <= 2 || cmdarg[0] != 0 || cmdarg[1] != 0)) {
                    String szCmd = new String(cmdarg, 0, len, "UTF-8");
                    String[] szArg = szCmd.split(spc);
                    for (String kv : szArg) {
                        // For example, "ID=1234" splits into key "ID" and value "1234". Only an
                        // exact "ID" key matches, and the first match wins.
                        String[] kv_pair = kv.split("=");
                        if (kv_pair[0].equals("ID")) {
                            devId = kv_pair[1];
                            break;
                        }
                    }
                    // If this chunk has no ID, the loop reads the next one; otherwise it falls
                    // through to close and stop.
                    if (devId == null) {
                        continue;
                    }
                }
                fis.close();
                break;

            }

        } catch (Exception e) {
            // Any I/O or decode error is only printed, leaving devId null so that it becomes the
            // empty string below.
            e.printStackTrace();
        }
        if (devId == null) {
            devId = "";
        }
        Log.d(TAG, "DivideID=" + devId);
        return devId;

    }

    @Override
    public String getMCUVersion() {
        if (mVersionEntity == null) {
            mVersionEntity = readVersion();
        }
        if (mVersionEntity == null) {
            return null;
        } else {
            return mVersionEntity.getSCMVersion();
        }
    }

    @Override
    public String getOSVersion() {
        if (mVersionEntity == null) {
            mVersionEntity = readVersion();
        }
        if (mVersionEntity == null) {
            return null;
        } else {
            return mVersionEntity.getOsVersion();

        }
    }

    @Override
    public void reboot() {
        // Runs on a new thread so the caller is not held up by the 500 ms pause. exec starts each
        // command without waiting for it to finish, and failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Runtime.getRuntime().exec("sync");
                    // Runs in order: sync, audio close, a 500 ms pause, then the watchdog reboot.
                    Runtime.getRuntime().exec(VCSTOOL + " audio close");
                    Thread.sleep(500);
                    Runtime.getRuntime().exec(VCSTOOL + " wdg reboot");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).start();
    }

    @Override
    public void shutdown() {
        // Same thread-and-exec flow as reboot, but without closing audio first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Runtime.getRuntime().exec("sync");
                    Thread.sleep(500);
                    Runtime.getRuntime().exec(VCSTOOL + " wdg shutdown");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    public void upgradeFromCache(Context context) {

        // Passes /cache to the system manager's upgrade, then broadcasts MASTER_CLEAR with
        // mount_point /cache once upgrade returns.
        HiSysManager hiSysManager = new HiSysManager();
        hiSysManager.upgrade("/cache");

        Intent intent = new Intent("android.intent.action.MASTER_CLEAR");
        intent.putExtra("mount_point", "/cache");
        context.sendBroadcast(intent);
    }

    /**
     * Reads VERSION_FILE into a string and parses it as a VersionEntity with a new Gson. Any
     * failure to open, read or parse returns null instead of throwing.
     */
    public VersionEntity readVersion() {
        FileInputStream versionIn = null;
        String common_json = null;
        try {
            try {
                versionIn = new FileInputStream(VERSION_FILE);
                // The buffer is sized from available() and filled by a single read. An empty file
                // gives an empty string, which Gson parses to null.
                int n = versionIn.available();
                byte[] buf = new byte[n];
                versionIn.read(buf);
                common_json = new String(buf, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (versionIn != null) {
                    try {
                        versionIn.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // common_json is null here only when opening or reading the file threw.
            if (common_json == null) {
                return null;
            }

            return new Gson().fromJson(common_json, VersionEntity.class);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }
}
