/*
 * Sender that routes both byte-array and ByteBuffer payloads to the native sendToServer. It
 * appends the raknet_address it was created with and its own address field.
 */
package com.weldenor.raknet2;

import java.nio.ByteBuffer;

public class RaknetDataSDClient extends RaknetDataSD {

    private native void sendToServer(ByteBuffer slice, int size, int codeID, long timestamp, long raknet_address, int iframe, long address);

    private native void sendToServer(byte[] data, int size, int codeID, long timestamp, long raknet_address, int iframe, long address);

    public RaknetDataSDClient(long raknet_address, int ssrc) {
        super(raknet_address, ssrc);
    }

    @Override
    public void send(byte[] data, int size, int codeID, long timestamp, int iframe) {
        sendToServer(data, size, codeID, timestamp, this.raknet_address, iframe, this.address);
    }

    @Override // com.weldenor.raknetbase.NetSender
    public void sendData(ByteBuffer data, int size, int codeID, long timestamp, int iframe) {
        sendToServer(data, size, codeID, timestamp, this.raknet_address, iframe, this.address);
    }
}
