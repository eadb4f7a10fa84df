/*
 * Java face of a native server bound to an ip and port, mirroring RaknetClient: receivers per
 * codeID, senders built from the address field, and state changes forwarded to an optional
 * listener.
 */
package com.weldenor.raknet2;

import com.weldenor.raknetbase.NetStateListener;

public class RaknetServer {
    public long address;

    public NetStateListener listener;

    public native int createServer(String ip, int port);

    public native void addReceiveCB(int codeID, RaknetDataCB data);

    public native void removeReceiveCB(int codeID);

    public native int releaseServer();

    public RaknetDataSD createSender(int codeID) {
        return new RaknetDataSDServer(this.address, codeID);
    }

    public void onRaknetStateChange(int state) {
        if (null != listener) listener.onNetStateChange(state);
    }

    public void setNetStateListener(NetStateListener listener) {
        this.listener = listener;
    }
}
