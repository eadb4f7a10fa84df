package com.weldenor.raknet2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for RaknetClient's natives in "raknet_origin" (a Robolectric shadow): connects an
 * in-process Raknet2Link to the server bound at the given address.
 */
@Implements(RaknetClient.class)
public class ShadowRaknetClient {
    @RealObject
    private RaknetClient real;
    private final Raknet2Link link = new Raknet2Link(state -> real.onRaknetStateChange(state));

    @Implementation
    protected int createClient(String localIp, int localPort, String serverIp, int serverPort) {
        int result = link.connect(serverIp, serverPort);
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
    protected int releaseClient() {
        return link.close();
    }
}
