/*
 * Sends encoded video frames, given as a slice of a byte array, through the inherited NetSender
 * with a synthetic millisecond timestamp, mirrors them to a debug file, and counts bytes and
 * frames for rate reporting. onDataIn and send share one timestamp field, so frames from either
 * path advance the same clock. getDataFpsDiff hands out the frame count gathered since its
 * previous call.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.raknetbase.NetSender;

import java.nio.ByteBuffer;

public class DistSenderDD extends DistSender<OutDataVideo, OutDataVideo> {
    public final String TAG = DistSenderDD.class.getSimpleName();
    public int fps_sum;
    public long timeStamp;
    public long timeStep;

    public DistSenderDD(long streamID, int type, int fps, int width, int height, int sampleRate, int bitrate, int payload,
            NetManager netManager) {
        super(streamID, type, fps, width, height, sampleRate, bitrate, payload, netManager);
        timeStep = (long) (1000.0 / this.fps);
    }

    @Override
    public void changeFormat(int width, int height, int bitrate, int fps) {
        super.changeFormat(width, height, bitrate, fps);
        timeStep = (long) (1000.0 / this.fps);
    }
    
    @Override
    public int getDataFpsDiff() {
        // Read-and-clear: each call returns the frames counted since the last call and restarts
        // the count at 0.
        int tmp = fps_sum;
        fps_sum = 0;
        return tmp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataIn(OutDataVideo out) {
        // Counted before the sender check, unlike the audio and byte-array senders, so frames are
        // counted even when nothing is sent.
        packageNum++;
        if (packageNum > 600) {
            packageNum = 0;
            MLog.d(TAG, "mStreamID=" + mStreamID + " payload=" + payload);
        }

        NetSender mSender = this.mSender;
        if (mSender != null) {
            timeStamp += timeStep;
            mSender.sendData(out.data, out.offset, out.size, timeStamp, payload);
        }

        if (MLog.isDebug()) {
            writeFile(out.data, out.offset, out.size);
        } else {
            closeFile();
        }

        if (ISNET) {
            dataSum += out.size;
            fps_sum++;
        } else {
            dataSum = 0;
            fps_sum = 0;
        }
    }

    @Override
    public void send(ByteBuffer buffer, int offset, int length) {
        NetSender mSender = this.mSender;
        if (mSender != null) {
            timeStamp += timeStep;
            mSender.sendData(buffer, offset, length, timeStamp, payload);
        }
    }

    /**
     * Writes the low byte first: 300 (0x12C) becomes {0x2C, 0x01, 0x00, 0x00}.
     */
    public static byte[] intToBytesLittle(int length) {
        byte[] b = new byte[4];
        b[3] = (byte) ((length >> 24) & 0xFF);
        b[2] = (byte) ((length >> 16) & 0xFF);
        b[1] = (byte) ((length >> 8) & 0xFF);
        b[0] = (byte) (length & 0xFF);
        return b;
    }
}
