/*
 * Checks in one pass that DisplayHelper, connected through ApiApplication to a MiddlewareStandIn,
 * accepts each picture value, preset, colour temperature and backlight change, and that the
 * matching getters read every one back.
 */
package com.talrarex.sdk.Display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talrarex.sdk.client.ApiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import xbh.platform.middleware.MiddlewareStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DisplayHelperTest {
    @Test
    public void pictureValuesPresetColourTemperatureAndBacklightRoundTrip() {
        Application app = RuntimeEnvironment.getApplication();
        new MiddlewareStandIn().bind(app);
        ApiApplication.init(app);
        DisplayHelper display = new DisplayHelper(app);
        // Idling the main looper delivers the middleware connection that the helper needs for the
        // calls below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(display.setSaturation(55));
        assertTrue(display.setHue(12));
        assertTrue(display.setContrast(70));
        assertTrue(display.setPreset(DisplayPresetItem.VIVID));
        assertTrue(display.setColorTemp(DisplayColorTempItem.WARM));
        // enableBacklight reports with an int, 0 here. Turning the backlight off does not stop the
        // level being set to 80 and read back.
        assertEquals(0, display.enableBacklight(false));
        assertTrue(display.setBacklightLevel(80));
        assertEquals(55, display.getSaturation());
        assertEquals(12, display.getHue());
        assertEquals(70, display.getContrast());
        assertEquals(DisplayPresetItem.VIVID, display.getPreset());
        assertEquals(DisplayColorTempItem.WARM, display.getColorTemp());
        assertFalse(display.isBacklightEnable());
        assertEquals(80, display.getBacklightLevel());
        // Turning it back on shows that the enabled flag follows the latest call rather than
        // staying fixed.
        display.enableBacklight(true);
        assertTrue(display.isBacklightEnable());
    }
}
