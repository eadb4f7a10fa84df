/*
 * Forwards every packet to output 0 of the module node, after the base class has counted and
 * possibly dumped it.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.raknetbase.NetManager;

import java.nio.ByteBuffer;

public class DistReceiverBB extends DistReceiver {
    /**
     * Reused for every packet, so each onData call overwrites the fields a consumer may still
     * hold.
     */
    public InputBufferData inputBufferData = new InputBufferData();

    /**
     *
     * @param netBase 基础SDK对象
     * @param streamID 订阅网络流ID
     */
    public DistReceiverBB(long streamID, NetManager netBase) {
        super(streamID, netBase);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onData(ByteBuffer buffer, int len, int playLoad) {
        super.onData(buffer, len, playLoad);
        inputBufferData.buffer = buffer;
        inputBufferData.len = len;
        inputBufferData.playLoad = playLoad;
        putOut(inputBufferData, 0);
    }
}
