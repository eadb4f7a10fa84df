/*
 * Generic base for sending one stream. The constructor creates a NetSender for the stream ID and
 * publishes type, fps, size, sample rate and bitrate to it; changeFormat republishes them, and
 * subclasses implement send. It keeps a byte counter that getDataSumDiff reads and clears.
 * writeFile dumps outgoing data to external storage under a name chosen by payload type, and
 * onDestroy releases the sender and closes the dump.
 */
package com.weldenor.media.dispatcher;

import android.os.Environment;

import com.weldenor.media.base.ModuleNode;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.raknetbase.NetSender;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class DistSender<T, E> extends ModuleNode<T, E> {
    public long mStreamID;
    /**
     * fps, width and height describe video and sampleRate describes audio; setStreamInfo always
     * receives all of them. In this class, payload only picks the dump name and the opus length
     * prefix.
     */
    public int fps, width, height, sampleRate, bitrate, payload;
    public int type;
    public NetSender mSender;
    /**
     * Nothing in this class adds to it; getDataSumDiff only reads it and clears it.
     */
    public int dataSum;
    public static boolean ISNET;
    public int packageNum = 600;
    public FileOutputStream fileOutputStream = null;

    /**
     * netManager must not be null: createSender is called on it with no check.
     */
    public DistSender(long streamID, int type, int fps, int width, int height,
                      int sampleRate, int bitrate,int payload, NetManager netManager) {

        this.type = type;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
        this.payload = payload;
        this.mStreamID = streamID;
        mSender = netManager.createSender(mStreamID);
        // The last setStreamInfo argument is 0 here and in changeFormat.
        mSender.setStreamInfo(type, fps, width, height, sampleRate, bitrate, 0);
    }

    /**
     * Updates the video fields and republishes them, keeping type and sampleRate. setBitrate and
     * setSampleRate only store values, so they reach the sender only at the next changeFormat.
     */
    public void changeFormat(int width, int height, int bitrate, int fps) {
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        if (mSender != null) {
            mSender.setStreamInfo(type, fps, width, height, sampleRate, bitrate, 0);
        }
    }

    public abstract void send(ByteBuffer buffer, int len, int import_time);

    /**
     * Returns the bytes counted since the previous call and resets the count to 0.
     */
    public int getDataSumDiff() {
        int returnSum = dataSum;
        dataSum = 0;
        return returnSum;
    }

    /**
     * Always 0, because this class keeps no frame counter.
     */
    public int getDataFpsDiff() {
        return 0;
    }

    public long getStreamID() {
        return mStreamID;
    }

    /**
     * Changes only the stored ID. The NetSender was built for the constructor's ID, and an open
     * dump file keeps its name.
     */
    public void setStreamID(long streamID) {
        this.mStreamID = streamID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSender != null) {
            mSender.release();
        }

        try {
            if (fileOutputStream != null) {
                fileOutputStream.close();
                fileOutputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an int from four bytes, lowest byte first: {4,3,2,1} gives 0x01020304. Masking after
     * each shift removes sign extension, so a byte of -1 adds exactly 0xFF at its position.
     */
    public int Byte2Int(Byte[] bytes) {
        int addr = bytes[0] & 0xFF;
        addr |= ((bytes[1] << 8) & 0xff00);
        addr |= ((bytes[2] << 16) & 0xff0000);
        addr |= ((bytes[3] << 24) & 0xff000000);
        return addr;
    }

    /**
     * Most significant byte first, the reverse of intToBytesLittle: 0x01020304 gives {1,2,3,4}.
     */
    public byte[] IntToByte(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (value >> 24 & 0xFF);
        bytes[1] = (byte) (value >> 16 & 0xFF);
        bytes[2] = (byte) (value >> 8 & 0xFF);
        bytes[3] = (byte) (value & 0xFF);
        return bytes;
    }
    /**
     * Lowest byte first, matching Byte2Int: 60 gives {60,0,0,0}.
     */
    public static byte[] intToBytesLittle(int i){
        byte[] result=new byte[4];
        result[0]=(byte)(i & 0xFF);
        result[1]=(byte)((i >> 8) & 0xFF);
        result[2]=(byte)((i >> 16) & 0xFF);
        result[3]=(byte)((i >> 24) & 0xFF);
        return result;
    }
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setPayload(int payload) {
        this.payload = payload;
    }

    public int getPayload() {
        return payload;
    }

    /**
     * Opens the dump on the first call, named OUT_ plus the stream ID, with an extension from
     * payload: 105 h264, 106 h265, 80 or 120 opus, 8 g711, none otherwise. It appends to any
     * existing file. If opening fails, this call's data is dropped and the next call tries again.
     */
    public void writeFile(byte[] buffer, int offset, int length) {
        if (fileOutputStream == null) {
            try {
                if (payload == 105) {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID + ".h264", true);
                } else if (payload == 106) {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID + ".h265", true);
                } else if (payload == 120) {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID + ".opus", true);
                } else if (payload == 80) {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID + ".opus", true);
                } else if (payload == 8) {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID + ".g711", true);
                } else {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID, true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fileOutputStream == null) {
                return;
            }
        }
        try {
            // Opus payloads get a 4-byte little-endian length before each packet, so a 60-byte
            // packet is written as {60,0,0,0} followed by its 60 bytes.
            if (payload == 80 || payload == 120) {
                fileOutputStream.write(intToBytesLittle(length), 0, 4);
            }
            fileOutputStream.write(buffer, offset, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same file handling as the overload above, but the caller's hasLen decides the length prefix
     * whatever the payload.
     */
    public void writeFile(byte[] buffer, int offset, int length, boolean hasLen) {
        if (fileOutputStream == null) {
            try {
                if (payload == 105) {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID + ".h264", true);
                } else if (payload == 106) {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID + ".h265", true);
                } else if (payload == 120) {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID + ".opus", true);
                } else if (payload == 80) {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID + ".opus", true);
                } else if (payload == 8) {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID + ".g711", true);
                } else {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/OUT_" + mStreamID, true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fileOutputStream == null) {
                return;
            }
        }
        try {
            if (hasLen) {
                fileOutputStream.write(intToBytesLittle(length), 0, 4);
            }
            fileOutputStream.write(buffer, offset, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stream so the next writeFile reopens the file for appending, named by the payload
     * at that time.
     */
    public void closeFile() {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
                fileOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
