package com.selnelor.android.hisysmanager;

/**
 * Stand-in for the board's system manager (part of the box's firmware, not served by any
 * registry). upgrade only records the package path it was handed; the board would install it.
 */
public class HiSysManager {
    public static String lastUpgradePath;

    public int upgrade(String path) {
        lastUpgradePath = path;
        return 0;
    }
}
