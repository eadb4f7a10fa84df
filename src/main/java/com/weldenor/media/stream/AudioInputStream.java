/*
 * Builds a downstream audio chain in which a DistReceiverBB feeds an audio decoder on slot 0, and
 * manages the chain's lifecycle through the node list. create() starts the nodes from the end of
 * the list backwards and only then switches receiving on. release() switches receiving off,
 * destroys the nodes in list order and drops both references. sendData pushes frames into the
 * decoder directly, not through the receiver, and getInfo reports bitrate and format taken from
 * the receiver.
 */
package com.weldenor.media.stream;

import com.weldenor.media.base.Node;
import com.weldenor.media.decoder.AudioDecoder;
import com.weldenor.media.decoder.AudioDecoderAndroid;
import com.weldenor.media.dispatcher.DistReceiver;
import com.weldenor.media.dispatcher.DistReceiverBB;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;

import java.util.ArrayList;

public class AudioInputStream extends BaseIOStream {
    public final String TAG = AudioInputStream.class.getSimpleName();
    public DistReceiver mReceiver;
    public AudioDecoder mDecoder;
    public StreamInfo mInfo;

    public ArrayList<Node> mArray = new ArrayList<>();

    public AudioInputStream(long sid, int extraConfig, NetManager nBase) {
        mInfo = new StreamInfo();
        mInfo.setMid(sid);
        mInfo.setDirection("down");

        mReceiver = new DistReceiverBB(sid, nBase);
        mDecoder = new AudioDecoderAndroid(extraConfig);
        mReceiver.link(mDecoder, 0);

        //组装链表
        mArray.clear();
        mArray.add(mReceiver);
        mArray.add(mDecoder);
    }

    public void create() {
        MLog.i(TAG, "node list ######################################## create " + TAG);
        // Walks the list backwards so the decoder exists before the receiver that feeds it is
        // created.
        for (int i = mArray.size() - 1; i >= 0; i--) {
            mArray.get(i).create();
        }

        if (mReceiver != null) {
            // Receiving is turned on only after every node has been created.
            mReceiver.setReceiveState(1);
        }
    }

    public void release() {
        MLog.i(TAG, "node list ######################################## release " + TAG);
        if (mReceiver != null) {
            // Receiving stops first so no data arrives while the nodes are being destroyed.
            mReceiver.setReceiveState(0);
        }

        for (Node node : mArray) {
            node.destroy();
        }
        mArray.clear();
        mReceiver = null;
        mDecoder = null;
    }

    /**
     * The frame is read from offset 0 for size bytes, and pts is not used.
     */
    public void sendData(byte[] frame, int size, int pts) {
        if (mDecoder != null) {
            mDecoder.onData(frame, 0, size);
        }
    }

    @Override
    public StreamInfo getInfo(long timeMs) {
        // timeMs is the measuring interval, 0 for a one-shot read that measures no rate; e.g.
        // 4000 bytes over 1000 gives 32 bits per unit.
        if (mReceiver != null && timeMs > 0) {
            mInfo.setBitrate((int) (mReceiver.getDataSumDiff() * 8 / timeMs));
            mInfo.setFormat(mReceiver.getPayloadStr());
        }
        return mInfo;
    }

    public long getStreamID() {
        // Gives 0 once release() has cleared the receiver.
        return (mReceiver != null) ? mReceiver.getStreamID() : 0;
    }


}
