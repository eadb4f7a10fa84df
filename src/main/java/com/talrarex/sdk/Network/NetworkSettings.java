/*
 * Every value except the DHCP flag and the interface item is a String, so addresses, the DNS
 * servers and the proxy port are handed on as text.
 */
package com.talrarex.sdk.Network;

/**
 * Settings of one network interface, read by NetworkHelper.setNetworkSettings.
 */
public interface NetworkSettings {
    NetworkInterfaceItem getInterface();

    String getInterfaceMacAddress();

    boolean getUseDHCP();

    String getIPAddress();

    String getSubnetMask();

    String getGateWay();

    String getDNS1();

    String getDNS2();

    /**
     * Unlike getUseDHCP, getUseProxy returns a String rather than a boolean.
     */
    String getUseProxy();

    String getProxyURL();

    String getProxyPort();
}
