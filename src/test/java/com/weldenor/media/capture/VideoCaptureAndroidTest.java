/*
 * Checks that findClosestEnclosingFpsRange accepts only a range that contains the requested rate:
 * for 30000, the fixed 15000 range is too low and the fixed 31000 range excludes it even though it
 * is nearer, so only 10000 to 30000 qualifies.
 */
package com.weldenor.media.capture;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoCaptureAndroidTest {
    @Test
    public void fpsRangeMustEncloseTheRate() {
        int[] closest = VideoCaptureAndroid.findClosestEnclosingFpsRange(30000, Arrays.asList(
                new int[]{15000, 15000}, new int[]{10000, 30000}, new int[]{31000, 31000}));
        assertArrayEquals(new int[]{10000, 30000}, closest);
    }
}
