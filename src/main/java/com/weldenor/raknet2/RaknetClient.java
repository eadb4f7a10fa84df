/*
 * Java face of a native client. Natives create, query and release it and register receivers per
 * codeID, while createSender builds client senders from the address field and state changes go to
 * one listener.
 */
package com.weldenor.raknet2;

import com.weldenor.raknetbase.NetStateListener;

public class RaknetClient {
    public long address;

    public NetStateListener listener;

    public native void addReceiveCB(int codeID, RaknetDataCB data);

    public native String getNetServer(String svr_addr, int svr_port);

    public native int createClient(String local_addr, int local_port, String server_addr, int server_port);

    public native void removeReceiveCB(int codeID);

    public native int releaseClient();

    public RaknetDataSD createSender(int codeID) {
        return new RaknetDataSDClient(this.address, codeID);
    }

    public void onRaknetStateChange(int state) {
        // With no listener set, the state change is dropped.
        if (null != listener) listener.onNetStateChange(state);
    }

    public void setNetStateListener(NetStateListener listener) {
        this.listener = listener;
    }
}
