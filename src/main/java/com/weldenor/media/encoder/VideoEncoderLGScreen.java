package com.weldenor.media.encoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldenor.langguo.StreamCallback;
import com.weldenor.langguo.StreamSocket;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.DHMedia;

/**
 * Receives a screen stream from a socket source at a fixed 1280x720, bitrate 1000 and 20 fps,
 * wraps each packet through a DHMedia frame packager and emits it on index 0. onCreate prepares
 * the socket, schedules its start 1000 ms later on the calling thread's looper and creates the
 * packager handle. onData stores packets whose fifth byte is 0x67, then 0x68, in the sps buffer
 * and puts them in front of any packet whose fifth byte is 0x65; all other packets are packaged
 * unchanged. onDestroy cancels a pending start, stops the socket if running, releases it and
 * destroys the packager.
 */
public class VideoEncoderLGScreen extends VideoEncoder<OutDataVideo, OutDataVideo> implements StreamCallback {
    public final String TAG = VideoEncoderLGScreen.class.getSimpleName();

    public OutDataVideo outData = new OutDataVideo(new byte[500 * 1000]);
    public StreamSocket mStreamSocket;

    public Handler mHandler;
    public Runnable mRunnable;
    public long pDHFramePointer = 0;

    public VideoEncoderLGScreen(Context context) {
        super(1280, 720, 1000, 20);
        MLog.d(TAG, "create VideoEncoderLGScreen");
        mStreamSocket = new StreamSocket(context, m_encoder_frameRate, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mStreamSocket.prepare();
        // Looper.myLooper() returns null on a thread without a looper, so onCreate must run on a
        // looper thread.
        mHandler = new Handler(Looper.myLooper());
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if(mStreamSocket != null){
                    mStreamSocket.start();
                }
            }
        };
        mHandler.postDelayed(mRunnable, 1000);
        pDHFramePointer = DHMedia.createDHFramePackager(DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue(), m_encoder_frameRate, m_encoder_width, m_encoder_height);
    }

    public byte[] sps = new byte[500 * 1000];
    public int sps_offset = 0;
    @Override
    public void onData(byte[] data, int length) {
        if (data == null || length < 0 || length > data.length) {
            MLog.e(TAG, "invalid data length " + length);
            return;
        }
        // A 0x67 packet is copied to the start of the buffer and resets sps_offset to its length,
        // discarding anything stored earlier.
        if(length > 4 && data[4] == 0x67){
            if (length > sps.length) {
                MLog.e(TAG, "sps too big " + length);
                return;
            }
            System.arraycopy(data, 0, sps, 0, length);
            sps_offset = length;
            return;
        }else if(length > 4 && data[4] == 0x68){
            if (length > sps.length - sps_offset) {
                MLog.e(TAG, "pps too big " + length);
                return;
            }
            System.arraycopy(data, 0, sps, sps_offset, length);
            sps_offset = sps_offset + length;
            return;
        }else if(length > 4 && data[4] == 0x65){
            if (length > sps.length - sps_offset) {
                MLog.e(TAG, "frame too big " + length);
                return;
            }
            // sps_offset does not advance here, so each 0x65 packet overwrites the previous one
            // after the same stored prefix. Example: a 20-byte 0x67 and an 8-byte 0x68 packet give
            // offset 28, and a 5000-byte frame becomes 5028 bytes.
            System.arraycopy(data, 0, sps, sps_offset, length);
            int ret = sps_offset + length;
            data = sps;
            length = ret;
        }
        // The packaged frame is written into the 500000-byte outData buffer, stamped with
        // wall-clock milliseconds, and its returned size becomes the output size.
        outData.size = DHMedia.makeDHFrame(pDHFramePointer, data, 0, length, System.currentTimeMillis(), outData.data);
        outData.offset = 0;
        putOut(outData, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        // The socket is stopped only if it was started, but it is always released.
        if(mStreamSocket.isbStart()){
            mStreamSocket.stop();
        }
        mStreamSocket.release();
        mStreamSocket = null;
        DHMedia.destroyDHFramePackager(pDHFramePointer);
    }

    @Override
    public void forceIFrame() {

    }
}
