/*
 * Runs without any capture: init only records the camera id, so the base create, release and
 * changeCapture skip all capture work, and getCameraID returns the stored id. Each stream gets a
 * VideoEncoderIPC linked straight to its sender, at most three streams are allowed, and
 * bitrateCtrlDataType picks the channel. Type 0 takes channel 1, of which only one may exist, and
 * any other type takes the first free channel of 0 and 2.
 */
package com.weldenor.media.stream;

import android.view.View;

import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderIPC;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStreamIPC extends VideoOutputStream {
    /**
     * Shadows the parent's TAG; both fields hold the same runtime class name.
     */
    public final String TAG = getClass().getSimpleName();
    public VideoOutputStreamIPC(int cameraID, int rotation, View view, Config config) {
        super(cameraID, rotation, view, config);
        // nothing
    }

    @Override
    public void init(int cameraID, int rotation, View view) {
        // mCameraID has no initializer, so the value written here during the parent constructor
        // survives the subclass's field setup.
        mCameraID = cameraID;
        //no video capture
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public int getSupportMaxChn() {
        return 3;
    }

    public int mCameraID;
    @Override
    public int getCameraID() { return mCameraID; }

    @Override
    public void createOutputStreamAndroid(StreamLevel level, int bitrate, long mid, boolean useHWEncoder, NetManager netManager, int bitrateCtrlDataType) {
        MLog.d(TAG,"createOutputStreamAndroid level"+level);
        OutputStream out = new OutputStream();
        // For example, with channel 0 live a type-1 request takes channel 2, while a second type-0
        // request returns because channel 1 already exists.
        if(bitrateCtrlDataType != 0) {
            boolean isChannelCaptureMain = false;//primary stream
            boolean isChannelSnap2Ui = false;//snap stream
            for(OutputStream output:mArray) {
                int channel= ((VideoEncoderIPC)output.mEncoder).getChannel();
                if(channel==0) {
                    isChannelCaptureMain = true;
                } else if(channel==2) {
                    isChannelSnap2Ui = true;
                }
            }

            if(!isChannelCaptureMain) {
                out.mEncoder = new VideoEncoderIPC(0, level.getWidth(), level.getHeight(), bitrate, level.getFps(), "video/avc");
                MLog.d(TAG,"createOutputStream channel="+0);
            } else if(!isChannelSnap2Ui) {
                out.mEncoder = new VideoEncoderIPC(2, level.getWidth(), level.getHeight(), bitrate, level.getFps(), "video/avc");
                MLog.d(TAG,"createOutputStream channel="+2);
            } else {
                MLog.e(TAG,"createOutputStream more than 3");
                return;
            }
        } else {
            for(OutputStream output:mArray) {
                if(((VideoEncoderIPC)output.mEncoder).getChannel()==1) {
                    return;
                }
            }
            out.mEncoder = new VideoEncoderIPC(1, level.getWidth(), level.getHeight(), bitrate, level.getFps(), "video/avc");
            MLog.d(TAG,"createOutputStream channel="+1);
        }

        if(out.mEncoder == null) {
            return;
        }
        // No capture link is made; the encoder feeds only its own sender.
        out.mSender = new DistSenderDD(mid, 1, level.getFps(), level.getWidth(), level.getHeight(), 0,bitrate, 105, netManager);
        ((VideoEncoderIPC)out.mEncoder).link((DistSenderDD)out.mSender, 0);

        out.create(level);

        mArray.add(out);
    }
}
