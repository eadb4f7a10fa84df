/*
 * Receiver that feeds a video decoder. Network reception starts and stops on the decoder's ready
 * and release callbacks. Each packet goes first to an optional NetDataCallback and then
 * downstream, and the buffer returns to the subscriber when putOut reports false. Decoder frame
 * loss becomes an I-frame request to the sender.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.decoder.VideoDecoder;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.raknetbase.NetReceiver;

import java.nio.ByteBuffer;

public class DistReceiverDD extends DistReceiver implements VideoDecoder.VideoDecoderCallback {
    /**
     * Volatile, and onData copies it to a local, so a concurrent setNetDataCallback(null) cannot
     * clear it between the null check and the call.
     */
    public volatile NetDataCallback netDataCallback=null;
    public void setNetDataCallback(NetDataCallback netDataCallback){
        this.netDataCallback=netDataCallback;
    }
    public InputBufferData inputBufferData = new InputBufferData();

    /**
     * @param netBase 基础SDK对象
     * @param streamID 订阅网络流ID
     */
    public DistReceiverDD(long streamID, NetManager netBase) {
        super(streamID, netBase);
    }

    @Override
    public void onDecoderReady() {
        setReceiveState(1);//解码准备好之后,开始接收数据
    }

    @Override
    public void onDecoderRelease() {
        setReceiveState(0);//解码关闭后前停止接收数据
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onData(ByteBuffer buffer, int len, int playLoad) {
        super.onData(buffer, len, playLoad);
        // The raw callback sees the packet before downstream nodes do, using the same buffer
        // object.
        NetDataCallback netDataCallback = this.netDataCallback;
        if(netDataCallback!=null){
            netDataCallback.onData(buffer,len,playLoad);
        }
        inputBufferData.buffer = buffer;
        inputBufferData.len = len;
        inputBufferData.playLoad = playLoad;
        if (!putOut(inputBufferData)) {
            onAddCache(buffer);//本地没有需要硬解的,将数据归还
        }
    }

    @Override
    public void onAddCache(ByteBuffer buffer) {
        if (subscriber != null) {
            subscriber.addCallback(buffer);
        }
    }

    @Override
    public void onNeedIFrame() {
        if (subscriber != null) {
            subscriber.requestIFrame();//当网络丢帧,需要请求发送端发送IFrame
        }
    }

    /**
     * Empty; packets arrive through onData instead.
     */
    @Override
    public void onDataIn(ByteBuffer buffer) {}
}
