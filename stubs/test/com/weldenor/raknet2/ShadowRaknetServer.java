package com.weldenor.raknet2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for RaknetServer's natives in "raknet_origin" (a Robolectric shadow): binds an
 * in-process Raknet2Link at ip:port and reports its state through onRaknetStateChange.
 */
@Implements(RaknetServer.class)
public class ShadowRaknetServer {
    @RealObject
    private RaknetServer real;
    private final Raknet2Link link = new Raknet2Link(state -> real.onRaknetStateChange(state));

    /** Empties the relay; tests call it first (Robolectric keeps the statics between tests). */
    public static void reset() {
        Raknet2Link.reset();
    }

    @Implementation
    protected int createServer(String ip, int port) {
        int result = link.bind(ip, port);
        if (result == 0) {
            real.address = link.handle;
        }
        return result;
    }

    @Implementation
    protected void addReceiveCB(int codeID, RaknetDataCB data) {
        Raknet2Link.addReceiver(link, codeID, data);
    }

    @Implementation
    protected void removeReceiveCB(int codeID) {
        Raknet2Link.removeReceiver(link, codeID);
    }

    @Implementation
    protected int releaseServer() {
        return link.close();
    }
}
