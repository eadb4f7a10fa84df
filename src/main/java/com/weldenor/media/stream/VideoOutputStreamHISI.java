/*
 * Specialises the stream for a device with VideoCaptureHISI and channel-based encoders, where each
 * camera owns its own channels. Camera 0 fills channels 0, 2 and 4 in that order, and camera 1
 * gets only channel 1. Creating the camera 1 stream can also start HDMI audio input. Its chunks
 * arrive in onAudioStreamData, can be saved to a file, and are mixed with the microphone, and
 * release stops that input again. getStreamLevel and getSupportMaxChn pass the camera choice to
 * the config and allow three streams.
 */
package com.weldenor.media.stream;

import android.os.Environment;
import android.view.View;

import com.weldenor.media.capture.VideoCaptureHISI;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderHISI;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.webrtcvoe.WebRtcVoe;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoOutputStreamHISI extends VideoOutputStream implements IAudioControl.IAudioStreamListener {
    public boolean bHDMIAudio = false;//true hdmi false default 3519A no hdmi
    /**
     * Passed to every newly created encoder through setUseIFrame.
     */
    public boolean bUseIFrame = false;
    public VideoOutputStreamHISI(int cameraID, int rotation, View view, Config config,boolean useHDMIAudio, boolean useIFrame) {
        super(cameraID,rotation,view,config);
        bHDMIAudio = useHDMIAudio;
        bUseIFrame = useIFrame;
    }

    @Override
    public void createOutputStreamAndroid(StreamLevel level, int bitrate, long mid, boolean useHWEncoder, NetManager netManager, int bitrateCtrlDataType) {
        OutputStream out = new OutputStream();
        if (getCameraID()==0) {
            boolean isChannelSnap2Conversion = false;//snap stream
            boolean isChannelSnap2Stream = false;//snap stream
            boolean isChannelSnap2UI1 = false;//snap stream
            // Existing encoders are cast to VideoEncoderHISI to learn which of this camera's
            // channels are taken.
            for(OutputStream output:mArray) {
                int channel= ((VideoEncoderHISI)output.mEncoder).getChannel();
                if(channel==0) {
                    isChannelSnap2Conversion = true;
                } else if(channel==2) {
                    isChannelSnap2Stream = true;
                } else if(channel==4) {
                    isChannelSnap2UI1 = true;
                }
            }

            // The first free channel wins; for example, with 0 and 4 taken the new stream gets 2.
            if(!isChannelSnap2Conversion) {
                out.mEncoder = new VideoEncoderHISI(0, level.getWidth(), level.getHeight(), bitrate, level.getFps(), "video/avc");
                MLog.d("createOutputStream channel="+0);
            } else if(!isChannelSnap2Stream) {
                out.mEncoder = new VideoEncoderHISI(2, level.getWidth(), level.getHeight(), bitrate, level.getFps(), "video/avc");
                MLog.d("createOutputStream channel="+2);
            } else if(!isChannelSnap2UI1) {
                out.mEncoder = new VideoEncoderHISI(4, level.getWidth(), level.getHeight(), bitrate, level.getFps(), "video/avc");
                MLog.d("createOutputStream channel="+4);
            } else {
                MLog.e("createOutputStream more than 3");
                return;
            }
        } else if(getCameraID()==1) {
            boolean isChannelCaptureMain = false;//primary stream
            boolean isChannelSnap2Stream = false;//sub stream
            boolean isChannelSnap2UI2 = false;//snap stream
            for(OutputStream output:mArray) {
                int channel= ((VideoEncoderHISI)output.mEncoder).getChannel();
                if(channel==1) {
                    isChannelCaptureMain = true;
                }else if(channel==3) {
                    isChannelSnap2Stream = true;
                } else if(channel==5) {
                    isChannelSnap2UI2 = true;
                }
            }

            // Only the first camera 1 stream gets an encoder; once channel 1 exists, the next
            // branches log the channel and return with nothing added.
            if(!isChannelCaptureMain) {
                out.mEncoder = new VideoEncoderHISI(1, level.getWidth(), level.getHeight(), bitrate, level.getFps(), "video/avc");
                MLog.d("createOutputStream channel="+1);
                //start listener hdmi audio
                if(bHDMIAudio) { startHDMIAudio(); }
            } else if(!isChannelSnap2Stream) {
                MLog.d("createOutputStream channel="+3);
                return;
            } else if(!isChannelSnap2UI2) {
                MLog.d("createOutputStream channel="+5);
                return;
            } else {
                MLog.e("createOutputStream more than 3");
                return;
            }
        }

        // The null check covers camera ids other than 0 and 1, where no branch sets an encoder.
        if(out.mEncoder!=null) { out.mEncoder.setUseIFrame(bUseIFrame); }
        out.mSender = new DistSenderDD(mid, 1, level.getFps(), level.getWidth(), level.getHeight(), 0,bitrate, 105, netManager);
        ((VideoEncoderHISI)out.mEncoder).link((DistSenderDD)out.mSender, 0);

        out.create(level);

        mArray.add(out);
    }

    @Override
    public StreamLevel getStreamLevel(StreamLevel old,int targetBitrate) {
        // Passes whether camera 0 is active as the config's first argument, so each camera can map
        // bitrates to its own levels.
        return mConfig.mStreamConfig.getStreamLevelByBitrate(getCameraID()==0,old, targetBitrate);
    }

    @Override
    public void init(int cameraID, int rotation, View view) {
        mCapture = new VideoCaptureHISI(cameraID, rotation , view, mConfig.mCaptureCapture);
    }

    @Override
    public int getSupportMaxChn() {
        return 3;
    }

    /**
     * Non-null only while saving is on; opened on the first chunk after saving is turned on and
     * closed on the first chunk after it is turned off.
     */
    public FileOutputStream fileOutputStream = null;
    @Override
    public void onAudioStreamData(byte[] data, int offset, int length) {
        // The save flag is checked for every chunk, so turning it on mid-stream starts a new file
        // named with the current time in milliseconds.
        if(MLog.isSave3519Audio()) {
            if(fileOutputStream == null) {
                try {
                    fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory()+"/OUT_HDMI_"+System.currentTimeMillis()+".opus", true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if(fileOutputStream!=null) {
                try {
                    fileOutputStream.write(data, offset, length);
                } catch ( Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if(fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch ( IOException e) {
                    e.printStackTrace();
                }
                fileOutputStream = null;
            }
        }

        // Mixing runs on every chunk, whether or not saving is on or the file could be opened.
        WebRtcVoe.putExtChannelMixWithMic(data,length);
    }

    private void startHDMIAudio() {
        // The listener is registered before input starts, so the first chunk already has a
        // receiver.
        Weldenor.getIAudioControl().setHDMIAudioStreamListener(this);
        Weldenor.getIAudioControl().startAudioInputFromHDMI();
    }

    private void stopHDMIAudio() {
        // Reverse of the start order: input stops before the listener is cleared.
        Weldenor.getIAudioControl().stopAudioInputFromHDMI();
        Weldenor.getIAudioControl().setHDMIAudioStreamListener(null);
    }

    @Override
    public void release() {
        super.release();
        // Mirrors the start condition, camera 1 with HDMI audio on, and runs after the streams are
        // released.
        if(getCameraID()==1 && bHDMIAudio) { stopHDMIAudio(); }
    }

    @Override
    public void releaseOutStream(long mid) {
        super.releaseOutStream(mid);
    }
}
