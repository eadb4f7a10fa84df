/*
 * Checks how SourceHelper maps between its SourceItem values and the middleware's EnumSourceItem
 * values. This covers switching source, reading the active source and its information, listing
 * available sources and setting the power-on channel. connect() runs before each test, giving each
 * one a fresh helper on a new MiddlewareStandIn whose state map the tests seed and inspect
 * directly.
 */
package com.talrarex.sdk.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talrarex.sdk.client.ApiApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import xbh.platform.middleware.MiddlewareStandIn;
import xbh.platform.middleware.entity.EntitySourceInformation;
import xbh.platform.middleware.enums.EnumSourceItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SourceHelperTest {
    private MiddlewareStandIn middleware;
    private SourceHelper source;

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        middleware = new MiddlewareStandIn().bind(app);
        ApiApplication.init(app);
        source = new SourceHelper(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changeSourceReadsTheActiveSourceAndItsInformation() {
        assertTrue(source.changeSource(SourceItem.HDMI2));
        assertEquals(SourceItem.HDMI2, source.getAtiveSource());
        assertTrue(source.changeSource(SourceItem.WHITE_BOARD));
        assertEquals(SourceItem.WHITE_BOARD, source.getAtiveSource());
        // The middleware's state holds EnumSourceItem.WHITE_BOARD under ISourceAPI.Source, so the
        // switch is passed on in the middleware's own enum.
        assertEquals(EnumSourceItem.WHITE_BOARD, middleware.state.get("ISourceAPI.Source"));

        EntitySourceInformation hdmi = new EntitySourceInformation();
        hdmi.sourceName = "Front HDMI";
        hdmi.resolution = "3840x2160";
        hdmi.refreshRate = "60";
        hdmi.hasAudio = true;
        hdmi.colorDepth = 10f;
        // The information is seeded under a key that carries the source's name in brackets. The
        // read below shows that the helper fetches FRONT_HDMI's entry and copies all five fields,
        // with the float depth printing as 10.0.
        middleware.state.put("ISourceAPI.SourceInformation[FRONT_HDMI]", hdmi);
        SourceInformation info = source.getSourceInformation(SourceItem.FRONT_HDMI);
        assertEquals("Front HDMI 3840x2160 60 true 10.0", info.getName() + " " + info.getResolution() + " "
                + info.getRefreshRate() + " " + info.hasAudio() + " " + info.getColorDepth());
    }

    @Test
    public void sourceListsMapEverySourceAndAnEmptyListGivesNull() {
        // With nothing seeded, the helper gives null instead of an empty list. Once the list is
        // seeded, the three sources come back mapped and in the same order.
        assertNull(source.getAvailableSourceList());
        middleware.state.put("ISourceAPI.AvailableSourceList",
                List.of(EnumSourceItem.FRONT_HDMI, EnumSourceItem.HDMI1, EnumSourceItem.WHITE_BOARD));
        assertEquals(List.of(SourceItem.FRONT_HDMI, SourceItem.HDMI1, SourceItem.WHITE_BOARD),
                source.getAvailableSourceList());
        assertTrue(source.setPowerOnChannel(SourceItem.FRONT_HDMI));
        assertEquals(SourceItem.FRONT_HDMI, source.getPowerOnChannel());
    }
}
