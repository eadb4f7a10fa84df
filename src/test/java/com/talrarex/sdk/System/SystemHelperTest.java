/*
 * Robolectric tests drive SystemHelper against a MiddlewareStandIn bound to the application, then
 * read back what each call left in the middleware's state map under an "ISystemAPI.*" key. For
 * reads, the map is seeded first under the same kind of key. Setup binds the middleware,
 * initialises ApiApplication and builds the helper, then idles the main looper so tasks queued
 * during setup have run before any test call.
 */
package com.talrarex.sdk.System;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talrarex.sdk.client.ApiApplication;

import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import xbh.platform.middleware.MiddlewareStandIn;
import xbh.platform.middleware.entity.EntitySystemInformation;
import xbh.platform.middleware.entity.EntitySystemRS232Event;
import xbh.platform.middleware.enums.EnumSystemPowerLossItem;
import xbh.platform.middleware.enums.EnumSystemRS232Item;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SystemHelperTest {
    private MiddlewareStandIn middleware;
    private SystemHelper system;

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        middleware = new MiddlewareStandIn().bind(app);
        ApiApplication.init(app);
        system = new SystemHelper(app);
        // Without this idle, tasks posted to the main looper while the helper was built would
        // still be pending when the tests call it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void informationKeyLockRs232TouchAndUpdate() {
        EntitySystemInformation panel = new EntitySystemInformation();
        panel.serialNumber = "SN-42";
        panel.overlayVersion = "ov-3";
        panel.firmwareVersion = "fw-1.2";
        // getSystemInformation reads this seeded entity. Joining the three fields with spaces lets
        // one assertion check all three mappings.
        middleware.state.put("ISystemAPI.SystemInformation", panel);
        SystemInformation info = system.getSystemInformation();
        assertEquals("SN-42 ov-3 fw-1.2", info.getSerialNumber() + " " + info.getOverlayChipVersion()
                + " " + info.getFirmwareVersion());

        assertTrue(system.setKeyLockState(true));
        assertTrue(system.getKeyLockState());

        SystemRS232Event command = new SystemRS232Event();
        // The item is chosen by ordinal, and the check below uses ordinal 7 of the middleware
        // enum, so the test relies on both enums having the same order at that position.
        command.systemRS232Item = SystemRS232Item.values()[7];
        command.IntPayload = 3;
        command.StringPayload = "input";
        system.sendDataToRS232(command);
        EntitySystemRS232Event sent = (EntitySystemRS232Event) middleware.state.get("ISystemAPI.sendDataToRS232");
        assertEquals(EnumSystemRS232Item.values()[7], sent.systemRS232Item);
        assertEquals(3, sent.intPayload);
        assertEquals("input", sent.stringPayload);
        // After put the position is 4, and flip sets the limit to 4. Only the four "ping" bytes
        // are expected at the middleware, not all 16 allocated bytes.
        ByteBuffer toPc = ByteBuffer.allocate(16).put("ping".getBytes());
        toPc.flip();
        system.sendDataToPC(toPc);
        assertArrayEquals("ping".getBytes(), (byte[]) middleware.state.get("ISystemAPI.sendDataToPC"));

        assertTrue(system.setTouchState(SystemTouchItem.IR, true));
        assertTrue(system.getTouchState(SystemTouchItem.IR));
        // PC was never set, so it reads false, which shows touch state is kept per item.
        assertFalse(system.getTouchState(SystemTouchItem.PC));

        assertTrue(system.updateSystem(SystemUpgradeItem.ANDROID_OTA, "/sdcard/update.zip"));
        // The path is stored under a key that carries the upgrade item's name in brackets.
        assertEquals("/sdcard/update.zip", middleware.state.get("ISystemAPI.updateSystem[ANDROID_OTA]"));
    }

    @Test
    public void powerLossStateMapsByName() {
        for (SystemPowerLossItem item : SystemPowerLossItem.values()) {
            assertTrue(system.setOnPowerLossState(item));
            // valueOf throws if a helper value has no middleware counterpart of the same name, so
            // the loop also proves every name maps across.
            assertEquals(EnumSystemPowerLossItem.valueOf(item.name()),
                    middleware.state.get("ISystemAPI.OnPowerLossState"));
            assertEquals(item, system.getOnPowerLossState());
        }
    }
}
