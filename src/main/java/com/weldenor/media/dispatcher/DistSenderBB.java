/*
 * Sends raw byte-array frames through the inherited NetSender with a synthetic timestamp that
 * advances by one frame interval per sent frame, mirrors each frame to a debug file and keeps a
 * byte tally. The interval is derived from fps at construction and again on every format change.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.raknetbase.NetSender;

import java.nio.ByteBuffer;

public class DistSenderBB extends DistSender<byte[], byte[]> {
    public final String TAG = DistSenderBB.class.getSimpleName();
    public long timeStamp;
    public long timeStep;

    public DistSenderBB(long streamID, int type, int fps, int width, int height, int sampleRate, int bitrate, int payload,
            NetManager netManager) {
        super(streamID, type, fps, width, height, sampleRate, bitrate, payload, netManager);
        // Whole milliseconds per frame, truncated: 25 fps gives 40, but 30 fps gives 33, so
        // timestamps fall about 0.33 ms per frame behind the real frame interval.
        timeStep = (long) (1000.0 / this.fps);
    }

    @Override
    public void changeFormat(int width, int height, int bitrate, int fps) {
        super.changeFormat(width, height, bitrate, fps);
        timeStep = (long) (1000.0 / this.fps);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataIn(byte[] data) {
        NetSender mSender = this.mSender;
        if (mSender != null) {
            // The clock advances only when a frame is actually sent, so frames arriving without a
            // sender do not use up timestamps.
            timeStamp += timeStep;
            mSender.sendData(data, 0, data.length, timeStamp, payload);
            packageNum++;

            if (packageNum > 600) {
                packageNum = 0;
                MLog.d(TAG, "mStreamID=" + mStreamID + " payload=" + payload);
            }
        }

        if (MLog.isDebug()) {
            writeFile(data, 0, data.length);
        } else {
            closeFile();
        }

        MLog.e(TAG, "onPush=" + mStreamID);

        if (ISNET) {
            dataSum += data.length;
        } else {
            dataSum = 0;
        }
    }

    @Override
    public void send(ByteBuffer buffer, int offset, int length) {

    }
}
