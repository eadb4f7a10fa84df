/*
 * Base receiver for one network stream: it counts incoming packets and bytes, can dump them to
 * external storage, and passes buffers on as a module node. The constructor creates a NetReceiver
 * for the stream ID, registers itself as its data callback and adds it to the NetManager, so the
 * receiver then drives onData. Subclasses call super.onData first and then forward the packet.
 * getDataSumDiff and getDataFpsDiff read and reset the counters, and onDestroy unregisters the
 * receiver and closes the dump file.
 */
package com.weldenor.media.dispatcher;

import android.os.Environment;

import com.weldenor.media.base.ModuleNode;
import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.raknetbase.NetReceiver;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public abstract class DistReceiver extends ModuleNode<ByteBuffer, InputBufferData> implements
        NetDataCallback {
    public NetManager mNetBase;
    public NetReceiver subscriber;
    public long mStreamID;
    public final String TAG = getClass().getSimpleName();
    /**
     * Starts at 600, so the first onData call passes the threshold and logs at once; after that,
     * one log line is written every 601 packets.
     */
    public int packageNum = 600;
    /**
     * Packet count, byte count and last payload type. onData updates them only while the static
     * ISNET flag is true.
     */
    public int net_fpsSum;
    public int net_dataSum;
    public int net_payload;
    /**
     * Static, so every receiver shares it; when it is false, onData keeps both counters at zero.
     */
    public static boolean ISNET;
    public FileOutputStream fileOutputStream = null;
    public FileChannel mFileChannel = null;

    /**
     * Returns the bytes counted since the previous call and clears the count, so polling once per
     * second with 125000 returned means 1 Mbit/s.
     */
    public int getDataSumDiff() {
        int returnSum = net_dataSum;
        net_dataSum = 0;
        return returnSum;
    }

    public int getDataFpsDiff() {
        int net_fpsSumBak = net_fpsSum;
        net_fpsSum = 0;
        return net_fpsSumBak;
    }

    /**
     * Maps the last payload seen by onData to a codec name. Both 80 and 120 give opus, and any
     * unlisted value, including the initial 0, falls through to the empty string.
     */
    public String getPayloadStr() {
        switch (net_payload) {
            case 105:
                return "h264";
            case 106:
                return "h265";
            case 80:
            case 120:
                return "opus";
            case 8:
                return "g711";
        }
        return "";
    }

    public long getStreamID() {
        return mStreamID;
    }

    /**
     * If base is null, no NetReceiver is created, so subscriber stays null and setReceiveState
     * does nothing.
     */
    public DistReceiver(long streamID, NetManager base) {
        super();
        this.mStreamID = streamID;
        this.mNetBase = base;
        if (this.mNetBase != null) {
            subscriber = this.mNetBase.createReceiver(this.mStreamID);
            subscriber.setCallback(this);
            this.mNetBase.addNetReceiver(subscriber);
        } else {
            MLog.e("subscribe mNetBase == null");
        }
    }

    @Override
    public void onData(ByteBuffer buffer, int len, int playLoad) {
        packageNum++;
        if(packageNum>600){
            packageNum=0;
            MLog.d(TAG,"mStreamID="+mStreamID+" payload="+playLoad);
        }
        // Dumping runs only while MLog debug is on. The file name comes from the first packet's
        // payload and the file opens in append mode, so later packets with a different payload go
        // into the same file.
        if (MLog.isDebug()) {
            if (fileOutputStream == null) {
                try {
                    if (playLoad == 105) {
                        fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/IN_" + mStreamID + ".h264", true);
                    } else if (playLoad == 106) {
                        fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/IN_" + mStreamID + ".h265", true);
                    } else if (playLoad == 80) {
                        fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/IN_" + mStreamID + ".opus", true);
                    } else if (playLoad == 120) {
                        fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/IN_" + mStreamID + ".opus", true);
                    } else if (playLoad == 8) {
                        fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/IN_" + mStreamID + ".g711", true);
                    } else {
                        fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/IN_" + mStreamID, true);
                    }
                    mFileChannel = fileOutputStream.getChannel();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // the dump file may not have been opened
            if (fileOutputStream != null) {
                try {
                    // Opus payloads get a 4-byte little-endian length prefix so the dump can be
                    // split back into packets; the other codecs are written raw.
                    if (playLoad == 80 || playLoad == 120) {
                        fileOutputStream.write(intToBytesLittle(len), 0, 4);
                    }
                    // Rewinding and limiting to len writes exactly the packet's bytes; with len
                    // 1200, bytes 0 to 1199 are written.
                    buffer.position(0);
                    buffer.limit(len);
                    mFileChannel.write(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // If debug is switched off mid-stream, the dump closes on the next packet, and turning
            // debug back on reopens the file for appending.
            if (fileOutputStream != null) {
                try {
                    mFileChannel.close();
                    mFileChannel = null;
                    fileOutputStream.close();
                    fileOutputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (ISNET) {
            net_dataSum += len;
            net_fpsSum++;
            net_payload = playLoad;
        } else {
            net_dataSum = 0;
            net_fpsSum = 0;
        }
    }

    /**
     * Moves the same subscriber from the old manager to the new one without recreating it, so it
     * keeps the stream ID it was created with.
     */
    public void setNetBase(NetManager base) {
        if (mNetBase != null) {
            mNetBase.removeNetReceiver(subscriber);
        }
        if (base != null) {
            base.addNetReceiver(subscriber);
        }
        this.mNetBase = base;
    }

    /**
     * Changes only the stored ID; the subscriber, built for the constructor's ID, is not rebuilt.
     */
    public void setStreamID(long streamID) {
        this.mStreamID = streamID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.d(TAG, "DistReceiver onCreate mid=" + mStreamID);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.d(TAG, "DistReceiver onDestroy mid=" + mStreamID);
        if (mNetBase != null) {
            mNetBase.removeNetReceiver(subscriber);
            mNetBase = null;
        } else {
            MLog.e("cancelSubscribe mNetBase == null");
        }
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
                fileOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Most significant byte first: 0x01020304 gives {1,2,3,4}.
     */
    public static byte[] intToBytesBig(int i) {
        byte[] result = new byte[4];
        result[0] = (byte) ((i >> 24) & 0xFF);
        result[1] = (byte) ((i >> 16) & 0xFF);
        result[2] = (byte) ((i >> 8) & 0xFF);
        result[3] = (byte) (i & 0xFF);
        return result;
    }
    /**
     * Least significant byte first, as used for the opus length prefix: 1200 (0x4B0) gives
     * {0xB0,0x04,0,0}.
     */
    public static byte[] intToBytesLittle(int i){
        byte[] result=new byte[4];
        result[3]=(byte)((i >> 24) & 0xFF);
        result[2]=(byte)((i >> 16) & 0xFF);
        result[1]=(byte)((i >> 8) & 0xFF);
        result[0]=(byte)(i & 0xFF);
        return result;
    }

    /**
     * DistReceiverDD calls this with 1 when its decoder is ready and with 0 when the decoder is
     * released.
     */
    public void setReceiveState(int state) {
        if (subscriber != null) {
            subscriber.setReceiveState(state);
        }
    }
}
