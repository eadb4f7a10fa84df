/*
 * Receiver that hands incoming data to a NetDataCallback and pushes cached buffers into native
 * code through its address. setReceiveState and requestIFrame do nothing and return 0.
 */
package com.weldenor.raknet2;

import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetReceiver;

import java.nio.ByteBuffer;

public class RaknetDataCB implements NetReceiver {
    public long address;
    public NetDataCallback callback;
    public long mid;

    public RaknetDataCB(long mid) {
        // Starts at 0; addCallback passes whatever address holds at the moment it runs.
        this.address = 0L;
        this.mid = mid;
    }

    @Override // com.weldenor.raknetbase.NetReceiver
    public void setCallback(NetDataCallback func) {
        this.callback = func;
    }

    @Override // com.weldenor.raknetbase.NetReceiver
    public int setReceiveState(int state) {
        return 0;
    }

    public void onData(ByteBuffer byteBuffer, int dataLen, int ssrc) {
        // Data arriving before setCallback is called, or after the callback is set to null, is
        // dropped.
        if (this.callback != null) {
            this.callback.onData(byteBuffer, dataLen, ssrc);
        }
    }

    @Override // com.weldenor.raknetbase.NetReceiver
    public int requestIFrame() {
        return 0;
    }

    @Override // com.weldenor.raknetbase.NetReceiver
    public long getMid() {
        return this.mid;
    }

    @Override // com.weldenor.raknetbase.NetReceiver
    public void addCallback(ByteBuffer byteBuffer) {
        addCacheData(this.address, byteBuffer);
    }

    public native void addCacheData(long address, ByteBuffer byteBuffer);
}
