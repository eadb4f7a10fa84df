/*
 * Mutable holder implementing NetworkSettings. NetworkHelper.getNetworkDetails fills its public
 * fields from the middleware entity, and each getter returns one field as stored. Nothing
 * validates the values, so getters return whatever was last assigned, including null.
 */
package com.talrarex.sdk.Network;

public class NetworkSettingsObj implements NetworkSettings {
    public NetworkInterfaceItem mNetworkInterfaceItem;
    public String mMacAddress;
    public String mIPAddress;
    public String mSubnetMask;
    public String mGateWay;
    public String DNS1;
    public String DNS2;
    /**
     * Primitive, so it is false when never assigned, while the string fields default to null.
     */
    public boolean mUseDHCP;
    /**
     * The proxy flag, URL and port are all strings here, matching the return types of their
     * getters.
     */
    public String mUseProxy;
    public String mProxyURL;
    public String mProxyPort;

    @Override
    public NetworkInterfaceItem getInterface() {
        return mNetworkInterfaceItem;
    }

    @Override
    public String getInterfaceMacAddress() {
        return mMacAddress;
    }

    @Override
    public String getIPAddress() {
        return mIPAddress;
    }

    @Override
    public String getSubnetMask() {
        return mSubnetMask;
    }

    @Override
    public String getGateWay() {
        return mGateWay;
    }

    @Override
    public String getDNS1() {
        return DNS1;
    }

    @Override
    public String getDNS2() {
        return DNS2;
    }

    @Override
    public boolean getUseDHCP() {
        return mUseDHCP;
    }

    @Override
    public String getUseProxy() {
        return mUseProxy;
    }

    @Override
    public String getProxyURL() {
        return mProxyURL;
    }

    @Override
    public String getProxyPort() {
        return mProxyPort;
    }
}
