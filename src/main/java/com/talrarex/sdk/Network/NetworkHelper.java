/*
 * Wraps the network part of a remote middleware interface for the rest of this SDK. The
 * constructor asks ApiApplication for the interface, and the listener's onConnected stores it in
 * mSDKManager. Each method checks that field, calls through getNetworkAPI(), and converts between
 * this package's NetworkInterfaceItem and NetworkSettings and the middleware enum and entity, by
 * enum ordinal and by copying fields. Before the connection exists, queries return false or null
 * and setters do nothing. All methods except the two global proxy ones print a RemoteException and
 * return the same defaults.
 */
package com.talrarex.sdk.Network;

import android.content.Context;
import android.os.RemoteException;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import java.util.List;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.entity.EntityNetworkSettings;
import xbh.platform.middleware.enums.EnumNetworkInterfaceItem;

public class NetworkHelper {
    /**
     * Stays null until onConnected assigns it, and each method reads it at call time. A helper
     * built early starts working once the connection is stored.
     */
    public IMiddleWareAidlInterface mSDKManager;

    /**
     * The constructor does not wait for the connection, so calls made before onConnected runs take
     * each method's default path.
     */
    public NetworkHelper(Context context) {
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface iMiddleWareAidlInterface) {
                mSDKManager = iMiddleWareAidlInterface;
            }
        });
    }

    /**
     * 关闭全局代理
     * @throws RemoteException
     */
    public void closeGlobalProxy() throws RemoteException {
        // Without a connection this does nothing and reports nothing. Unlike the query methods, a
        // RemoteException from the remote call reaches the caller.
        if (mSDKManager != null)
            mSDKManager.getNetworkAPI().closeGlobalProxy();
    }

    /**
     * 获取以太网接口状态
     */
    public boolean getEthernetInterfaceState() {
        // False covers three cases: the interface is reported off, there is no connection yet, or
        // the call failed. So false alone does not prove the interface is off.
        try {
            if (mSDKManager != null) {
                return mSDKManager.getNetworkAPI().getEthernetInterfaceState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据接口获取mac物理地址
     * @param item NetworkInterfaceItem 以太网，wifi
     */
    public String getMacAddress(final NetworkInterfaceItem item) {
        try {
            if (mSDKManager != null) {
                // The enums are matched by position: ETHERNET (ordinal 0) becomes
                // EnumNetworkInterfaceItem.values()[0] and WIFI (1) becomes values()[1], so both
                // enums must keep the same order.
                return mSDKManager.getNetworkAPI().getMacAddress(EnumNetworkInterfaceItem.values()[item.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Null means there was no connection or the remote call failed.
        return null;
    }

    /**
     * 获取网络的详细信息
     */
    public NetworkSettings getNetworkDetails() {
        // Remains null unless a connection exists and the remote side returns settings, so callers
        // must handle a null result.
        NetworkSettingsObj mNetworkSettings = null;
        try {
            if (mSDKManager != null) {
                EntityNetworkSettings settings = mSDKManager.getNetworkAPI().getNetworkDetails();
                if (settings != null) {
                    mNetworkSettings = new NetworkSettingsObj();
                    // Converts the middleware enum back by ordinal, the reverse of the mapping in
                    // getMacAddress.
                    int index = settings.mNetworkInterfaceItem.ordinal();
                    mNetworkSettings.mNetworkInterfaceItem = NetworkInterfaceItem.values()[index];
                    // Copies field by field. Together with setNetworkSettings, this lets a value
                    // read here be written back unchanged.
                    mNetworkSettings.mMacAddress = settings.mMacAddress;
                    mNetworkSettings.mUseDHCP = settings.mUseDHCP;
                    mNetworkSettings.mIPAddress = settings.mIPAddress;
                    mNetworkSettings.mSubnetMask = settings.mSubnetMask;
                    mNetworkSettings.DNS1 = settings.DNS1;
                    mNetworkSettings.DNS2 = settings.DNS2;
                    mNetworkSettings.mGateWay = settings.mGateWay;
                    mNetworkSettings.mUseProxy = settings.mUseProxy;
                    mNetworkSettings.mProxyURL = settings.mProxyURL;
                    mNetworkSettings.mProxyPort = settings.mProxyPort;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mNetworkSettings;
    }

    /**
     * 获取wifi状态
     */
    public boolean getWiFiInterfaceState() {
        // Same rule as getEthernetInterfaceState: false also means not connected or failed.
        try {
            if (mSDKManager != null) {
                return mSDKManager.getNetworkAPI().getWiFiInterfaceState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否有wifi模块
     */
    public boolean hasWiFiModule() {
        // Before onConnected this returns false even on hardware that has the module, so it is
        // only meaningful after the connection.
        try {
            if (mSDKManager != null) {
                return mSDKManager.getNetworkAPI().hasWiFiModule();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置以太网接口状态开或者关闭
     */
    public boolean setEthernetInterfaceState(final boolean enable) {
        // Returns the remote result. False also covers no connection and a failed call.
        try {
            if (mSDKManager != null) {
                return mSDKManager.getNetworkAPI().setEthernetInterfaceState(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置全局代理
     * @throws RemoteException
     */
    public void setGlobalProxy(String proxyUrl, int proxyPort, List<String> excludedHosts) throws RemoteException{
        // Passes the URL, port and excluded hosts through unchanged. With no connection nothing is
        // set and no error is raised, while a RemoteException propagates.
        if (mSDKManager != null)
        mSDKManager.getNetworkAPI().setGlobalProxy(proxyUrl, proxyPort, excludedHosts);
    }

    /**
     * 设置网络参数
     */
    public boolean setNetworkSettings(final NetworkSettings settings) {
        try {
            if (mSDKManager != null) {
                // Builds a fresh middleware entity from the caller's NetworkSettings getters,
                // mirroring the copy in getNetworkDetails.
                EntityNetworkSettings entityNetworkSettings = new EntityNetworkSettings();
                // A null settings or null getInterface() throws NullPointerException here, which
                // this catch does not handle. The interface maps by ordinal as in getMacAddress.
                entityNetworkSettings.mNetworkInterfaceItem = EnumNetworkInterfaceItem.values()[settings.getInterface().ordinal()];
                entityNetworkSettings.mMacAddress = settings.getInterfaceMacAddress();
                entityNetworkSettings.mUseDHCP = settings.getUseDHCP();
                entityNetworkSettings.mIPAddress = settings.getIPAddress();
                entityNetworkSettings.mSubnetMask = settings.getSubnetMask();
                entityNetworkSettings.DNS1 = settings.getDNS1();
                entityNetworkSettings.DNS2 = settings.getDNS2();
                entityNetworkSettings.mGateWay = settings.getGateWay();
                entityNetworkSettings.mUseProxy = settings.getUseProxy();
                entityNetworkSettings.mProxyURL = settings.getProxyURL();
                entityNetworkSettings.mProxyPort = settings.getProxyPort();

                return mSDKManager.getNetworkAPI().setNetworkSettings(entityNetworkSettings);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置wifi开关状态
     */
    public boolean setWiFiInterfaceState(boolean enable) {
        // Same false-on-no-connection and false-on-failure rule as setEthernetInterfaceState.
        try {
            if (mSDKManager != null) {
                return mSDKManager.getNetworkAPI().setWiFiInterfaceState(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
