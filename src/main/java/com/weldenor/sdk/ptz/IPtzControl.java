/*
 * Declares pan and tilt moves, either per axis or by one direction, along with absolute
 * positioning and position readback.
 */
package com.weldenor.sdk.ptz;

import com.weldenor.sdk.model.PtzPosition;

/**
 * Pan/tilt control of the camera.
 */
public interface IPtzControl {
    void gotoPosition(PtzPosition position, int speed);

    int move(int panDirection, int tiltDirection, int panSpeed, int tiltSpeed);

    int move(int direction, int speed);

    PtzPosition readCurPosition();
}
