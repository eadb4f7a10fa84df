/*
 * Receives network connection changes and typed event notifications carrying a string.
 */
package com.weldenor.media.device;

public interface IConferenceCb {

    public void onNetConnectState(boolean isConnect);
    public void onEventNotify(int type,String data);
}
