/*
 * Checks NetworkHelper's conversion in both directions. A NetworkSettingsObj given to
 * setNetworkSettings reaches the MiddlewareStandIn's state as an EntityNetworkSettings using the
 * middleware's interface enum. getNetworkDetails then turns that stored entity back into a
 * NetworkSettings with the same fields.
 */
package com.talrarex.sdk.Network;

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
import xbh.platform.middleware.entity.EntityNetworkSettings;
import xbh.platform.middleware.enums.EnumNetworkInterfaceItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkHelperTest {
    @Test
    public void networkSettingsRoundTripThroughTheMiddlewareEntity() {
        Application app = RuntimeEnvironment.getApplication();
        // The reference is kept so the test can read, from the middleware's state map, the entity
        // the helper handed over.
        MiddlewareStandIn middleware = new MiddlewareStandIn().bind(app);
        ApiApplication.init(app);
        NetworkHelper network = new NetworkHelper(app);
        shadowOf(Looper.getMainLooper()).idle();

        // DNS2 and the DHCP flag are left unset, so the read-back shows their defaults.
        NetworkSettingsObj wifi = new NetworkSettingsObj();
        wifi.mNetworkInterfaceItem = NetworkInterfaceItem.WIFI;
        wifi.mMacAddress = "02:00:00:00:00:01";
        wifi.mIPAddress = "192.168.5.20";
        wifi.mSubnetMask = "255.255.255.0";
        wifi.mGateWay = "192.168.5.1";
        wifi.DNS1 = "192.168.5.1";
        wifi.mUseProxy = "true";
        wifi.mProxyURL = "proxy.lan";
        wifi.mProxyPort = "3128";
        assertTrue(network.setNetworkSettings(wifi));

        // The entity is stored under the key INetworkAPI.NetworkSettings. WIFI becomes
        // EnumNetworkInterfaceItem.WIFI on the way in and NetworkInterfaceItem.WIFI again on the
        // way out.
        EntityNetworkSettings sent = (EntityNetworkSettings) middleware.state.get("INetworkAPI.NetworkSettings");
        assertEquals(EnumNetworkInterfaceItem.WIFI, sent.mNetworkInterfaceItem);
        assertEquals("192.168.5.20", sent.mIPAddress);
        NetworkSettings read = network.getNetworkDetails();
        assertEquals(NetworkInterfaceItem.WIFI, read.getInterface());
        assertFalse(read.getUseDHCP());
        // String.join writes the unset DNS2 as null. The eight set values therefore come back in
        // order, with null in sixth place.
        assertEquals("02:00:00:00:00:01 192.168.5.20 255.255.255.0 192.168.5.1 192.168.5.1 null true proxy.lan 3128",
                String.join(" ", read.getInterfaceMacAddress(), read.getIPAddress(), read.getSubnetMask(),
                        read.getGateWay(), read.getDNS1(), read.getDNS2(), read.getUseProxy(),
                        read.getProxyURL(), read.getProxyPort()));
    }
}
