/*
 * Sends encoded audio packets to the network through the inherited NetSender and, in debug mode,
 * to a dump file, while keeping running byte and packet counts. Each onDataIn call sends, counts,
 * logs, mirrors to file and tallies bytes in that order; the ByteBuffer send path does nothing for
 * audio.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.base.impl.OutDataAudio;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.raknetbase.NetSender;

import java.nio.ByteBuffer;

public class DistSenderAA extends DistSender<OutDataAudio, OutDataAudio> {
    public final String TAG = DistSenderAA.class.getSimpleName();
    public NetManager mNetManager;

    public DistSenderAA(long streamID, int sampleRate, int bitrate, int payload, NetManager netManager) {
        super(streamID, 0, 0, 0, 0, sampleRate, bitrate, payload, netManager);
        this.mNetManager = netManager;
    }

    @Override
    public void changeFormat(int width, int height, int bitrate, int fps) {
        super.changeFormat(width, height, bitrate, fps);
    }

    public NetManager getNetManager() {
        return mNetManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataIn(OutDataAudio outData) {
        // Read the field once so the null check and the send use the same sender even if another
        // thread replaces the field.
        NetSender mSender = this.mSender;
        if (mSender != null) {
            // Audio goes out with a fixed timestamp of 0 plus the packet's volume; while no sender
            // is set the packet is not sent and not counted.
            mSender.sendAudio(outData.data, 0, outData.length, 0L, payload, outData.volume);
            packageNum++;

            // The counter is checked after incrementing, so the log fires when it reaches 601 and
            // the count then restarts from 0.
            if (packageNum > 600) {
                packageNum = 0;
                MLog.d(TAG, "mStreamID=" + mStreamID + " payload=" + payload);
            }
        }

        if (MLog.isDebug()) {
            writeFile(outData.data, 0, outData.length);
        } else {
            closeFile();
        }

        if (ISNET) {
            dataSum += outData.length;
        } else {
            dataSum = 0;
        }
    }

    @Override
    public void send(ByteBuffer buffer, int offset, int length) {

    }

    public void setNetManager(NetManager net) {
        this.mNetManager = net;
    }
}
