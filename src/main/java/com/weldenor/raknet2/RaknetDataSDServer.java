/*
 * Server-side counterpart of RaknetDataSDClient: both send paths call the native sendToClient,
 * appending the raknet_address given at construction and the address field.
 */
package com.weldenor.raknet2;

import java.nio.ByteBuffer;

public class RaknetDataSDServer extends RaknetDataSD {

    public native void sendToClient(ByteBuffer slice, int size, int codeID, long timestamp, long raknet_address, int iframe, long address);

    public native void sendToClient(byte[] data, int size, int codeID, long timestamp, long raknet_address, int iframe, long address);

    public RaknetDataSDServer(long raknet_address, int ssrc) {
        super(raknet_address, ssrc);
    }

    @Override
    public void send(byte[] data, int size, int codeID, long timestamp, int iframe) {
        sendToClient(data, size, codeID, timestamp, this.raknet_address, iframe, this.address);
    }

    @Override // com.weldenor.raknetbase.NetSender
    public void sendData(ByteBuffer data, int size, int codeID, long timestamp, int iframe) {
        sendToClient(data, size, codeID, timestamp, this.raknet_address, iframe, this.address);
    }
}
