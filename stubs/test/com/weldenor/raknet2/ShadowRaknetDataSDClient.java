package com.weldenor.raknet2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;

/**
 * Stand-in for RaknetDataSDClient's natives in "raknet_origin" (a Robolectric shadow). Following
 * the callers (DistSenderDD, DistSenderAA), the slots named size, codeID and iframe carry offset,
 * length and payload type; the code id is the sender's ssrc.
 */
@Implements(RaknetDataSDClient.class)
public class ShadowRaknetDataSDClient {
    @RealObject
    private RaknetDataSDClient real;

    @Implementation
    protected void sendToServer(ByteBuffer data, int offset, int length, long timestamp, long raknet_address,
                                int payload, long address) {
        Raknet2Link.send(raknet_address, real.ssrc, data, offset, length, payload);
    }

    @Implementation
    protected void sendToServer(byte[] data, int offset, int length, long timestamp, long raknet_address,
                                int payload, long address) {
        Raknet2Link.send(raknet_address, real.ssrc, ByteBuffer.wrap(data), offset, length, payload);
    }
}
