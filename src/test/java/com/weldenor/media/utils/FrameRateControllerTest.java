/*
 * Checks that a FrameRateController set to 15 keeps half the frames of a camera giving one every
 * 33 ms.
 */
package com.weldenor.media.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FrameRateControllerTest {
    @Test
    public void thinsA30FpsCameraTo15() {
        FrameRateController controller = new FrameRateController(15);
        int taken = 0;
        // t runs 0, 33, … 1980, so there are 61 frames over about 2 s; at 15 per second, 30 are
        // kept.
        for (long t = 0; t < 2000; t += 33) {
            if (controller.IsValidFrame(t)) {
                taken++;
            }
        }
        assertEquals(30, taken);
    }
}
