/*
 * Each pan/tilt operation here is a single call into the JNI class. The move calls pass the native
 * return code back unchanged, and a position read is wrapped in a PtzPosition.
 */
package com.weldenor.sdk.impl;

import com.weldenor.sdk.WeldenorJni;
import com.weldenor.sdk.model.PtzPosition;
import com.weldenor.sdk.ptz.IPtzControl;

/**
 * Pan/tilt control that forwards directly to native WeldenorJni calls, with no state kept in Java.
 */
public class PtzImpl implements IPtzControl {

    public static PtzImpl ins;

    public static PtzImpl getInstance() {
        if (ins == null) {
            synchronized (PtzImpl.class) {
                if (ins == null) {
                    ins = new PtzImpl();
                }
            }
        }
        return ins;
    }

    @Override
    public void gotoPosition(PtzPosition position, int speed) {
        // The one speed value is passed for both axes, so pan and tilt move at the same rate.
        WeldenorJni._ptzAbsolutelyMv(position.getX(), position.getY(), speed, speed);
    }

    @Override
    public int move(int panDirection, int tiltDirection, int panSpeed, int tiltSpeed) {
        // Directions and speeds reach the native layer without any range check, and its return
        // code comes back as is.
        return WeldenorJni._ptzContinueMv(panDirection, tiltDirection, panSpeed, tiltSpeed);

    }

    @Override
    public int move(int direction, int speed) {
        // maps a single direction code onto separate pan and tilt directions
        int pandirection;
        int tiltDirection;
        // Each code drives only one axis. For example, 2 gives pan 0 and tilt 1, and 3 gives pan 2
        // and tilt 0; 0 and any unlisted code give 0 on both axes.
        switch (direction) {
            case 2:
                pandirection = 0;
                tiltDirection = 1;
                break;
            case 1:
                pandirection = 0;
                tiltDirection = 2;
                break;
            case 4:
                pandirection = 1;
                tiltDirection = 0;
                break;
            case 3:
                pandirection = 2;
                tiltDirection = 0;
                break;
            case 0:
            default:
                pandirection = 0;
                tiltDirection = 0;
        }
        return WeldenorJni._ptzContinueMv(pandirection, tiltDirection, speed, speed);
    }

    @Override
    public PtzPosition readCurPosition() {
        int[] currentPos = WeldenorJni._ptzReadAbs();
        // Only the first two ints are used, as x then y. A null or one-element array gives null,
        // so callers must handle a missing position.
        if (currentPos != null && currentPos.length > 1) {
            return new PtzPosition(currentPos[0], currentPos[1]);
        }
        return null;
    }
}
