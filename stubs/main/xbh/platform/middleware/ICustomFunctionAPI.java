package xbh.platform.middleware;

import android.os.RemoteException;

import xbh.platform.middleware.callback.IListenAloneStateListener;

/**
 * Stand-in for the panel middleware's custom-function area interface (the middleware app and its AIDL
 * files are not available here): the methods that the SDK's helpers call, with their types.
 */
public interface ICustomFunctionAPI {
    boolean isListenAloneState() throws RemoteException;
    void registerListenAloneStateListener(IListenAloneStateListener listener) throws RemoteException;
}
