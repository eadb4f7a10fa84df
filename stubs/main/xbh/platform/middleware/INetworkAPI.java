package xbh.platform.middleware;

import android.os.RemoteException;

import java.util.List;

import xbh.platform.middleware.entity.EntityNetworkSettings;
import xbh.platform.middleware.enums.EnumNetworkInterfaceItem;

/**
 * Stand-in for the panel middleware's network area interface (the middleware app and its AIDL
 * files are not available here): the methods that the SDK's helpers call, with their types.
 */
public interface INetworkAPI {
    boolean setEthernetInterfaceState(boolean enable) throws RemoteException;
    boolean getEthernetInterfaceState() throws RemoteException;
    boolean setWiFiInterfaceState(boolean enable) throws RemoteException;
    boolean getWiFiInterfaceState() throws RemoteException;
    boolean hasWiFiModule() throws RemoteException;
    String getMacAddress(EnumNetworkInterfaceItem item) throws RemoteException;
    boolean setNetworkSettings(EntityNetworkSettings settings) throws RemoteException;
    EntityNetworkSettings getNetworkDetails() throws RemoteException;
    void setGlobalProxy(String proxyUrl, int proxyPort, List<String> excludedHosts) throws RemoteException;
    void closeGlobalProxy() throws RemoteException;
}
