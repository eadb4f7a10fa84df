/*
 * Allocates fixed encoder channels for camera 0 on a device using VideoCaptureHISI, with HDMI
 * audio and the I-frame option both off. Requests at or below 1080 lines, unless the
 * bitrate-control type is 2, take the first free channel of 0, 1 and 2. Taller requests, or type
 * 2, take channel 3, and only one of those may exist. Each encoder is linked straight to its
 * sender, with no capture link.
 */
package com.weldenor.media.stream;

import android.view.View;

import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderHISI;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStream3519A extends VideoOutputStreamHISI {
    public VideoOutputStream3519A(int cameraID, int rotation, View view, Config config) {
        super(cameraID,rotation,view,config,false,false);
    }

    @Override
    public void createOutputStreamAndroid(StreamLevel level, int bitrate, long mid, boolean useHWEncoder, NetManager netManager,int bitrateCtrlDataType) {
        OutputStream out = new OutputStream();
        if (getCameraID()==0) {
            if(level.getHeight()<=1080 && bitrateCtrlDataType != 2) {
                boolean isChannelCaptureMain = false;//primary stream
                boolean isChannelCaptureSub = false;//sub stream
                boolean isChannelSnap2Ui = false;//snap stream
                for(OutputStream output:mArray) {
                    // Each existing encoder is cast to VideoEncoderHISI to read which channel it
                    // holds.
                    int channel= ((VideoEncoderHISI)output.mEncoder).getChannel();
                    if(channel==0) {
                        isChannelCaptureMain = true;
                    } else if(channel==1) {
                        isChannelCaptureSub = true;
                    } else if(channel==2) {
                        isChannelSnap2Ui = true;
                    }
                }

                // For example, with channels 0 and 2 in use the checks find 1 free and pick it;
                // with 0, 1 and 2 all taken, the request is dropped.
                int confirmChannel = 0;
                if(!isChannelCaptureMain) {
                    confirmChannel = 0;
                } else if(!isChannelCaptureSub) {
                    confirmChannel = 1;
                } else if(!isChannelSnap2Ui) {
                    confirmChannel = 2;
                } else {
                    MLog.e("createOutputStream more than 3");
                    return;
                }

                out.mEncoder = new VideoEncoderHISI(confirmChannel,level.getWidth(),level.getHeight(), bitrate, level.getFps(), "video/avc");
                MLog.d("createOutputStream channel="+confirmChannel);
            } else {
                boolean isChannelSnap2Stream = false;
                for(OutputStream output:mArray) {
                    int channel= ((VideoEncoderHISI)output.mEncoder).getChannel();
                    if(channel==3) {
                        isChannelSnap2Stream = true;
                    }
                }

                // A second channel-3 request returns without adding a stream.
                if (isChannelSnap2Stream) { return; }

                out.mEncoder = new VideoEncoderHISI(3,level.getWidth(),level.getHeight(), bitrate, level.getFps(), "video/avc");
                MLog.d("createOutputStream channel="+3);
            }
        } else if(getCameraID()==1) {
            MLog.e("cameraID 1 not support");
            return;
        }
        out.mSender = new DistSenderDD(mid, 1, level.getFps(), level.getWidth(), level.getHeight(), 0,bitrate, 105, netManager);
        ((VideoEncoderHISI)out.mEncoder).link((DistSenderDD)out.mSender, 0);

        out.create(level);

        mArray.add(out);

    }

}
