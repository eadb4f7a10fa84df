package com.weldenor.langguo;

import android.content.Context;

/**
 * Stand-in for the LangGuo board's device check (a plain stand-in of the board): whether the
 * camera is an IP camera reached through the net SDK. 1 yes, 0 no (a plain Android camera), below 0
 * not yet known. The stand-in board has no IP camera.
 */
public class DeviceType {
    public static int isUseNetSDK(Context context) {
        return 0;
    }
}
