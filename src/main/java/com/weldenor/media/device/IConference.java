package com.weldenor.media.device;

import android.media.projection.MediaProjection;
import android.view.View;

import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistReceiverDD;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.stream.AudioInputStream;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.webrtcvoe.WebRtcVoe;

import java.util.ArrayList;

/**
 * Conference facade covering network setup, audio, video input and output streams, and config.
 */
public interface IConference {

    /***********************************网络相关***********************************/

    public void createNet(String cookie);

    /**
     * Overload taking a prepared NetInitInfo instead of a cookie string.
     */
    public void createNet(NetInitInfo netInitInfo);

    public void resetCookie(String cookie);

    public String networkHole(String localIP, int port);

    /***********************************语音相关***********************************/

    public void playMic(boolean play);

    public void playSpeaker(String transName, boolean play);

    public void setUseIFrame(boolean useIFrame);

    public void setNetCalculate(boolean on);

    public int getMicIntensity();

    public void setMicCollectionState(boolean on);

    public void setMicState(boolean on);

    public void setSpeakerState(boolean on);

    public boolean isUpAudio();

    public void upAudioOnlyCapture();

    public void setMixHDMIAudio(boolean enable);

    /***********************************视频相关***********************************/

    public void startUpScreenVideo(final MediaProjection projection, final long streamID, final int layer);

    public VideoOutputStream createOutStreamLoop(VideoInputStream videosrc);

    /**
     * Returns the stream that replaces oldStream; callers should keep the returned reference.
     */
    public VideoOutputStream changeOutStream(VideoOutputStream oldStream, long netID, int layer,  StreamLevel streamLevel);

    public VideoInputStream playVideo(long netID, View view);
    
    /**
     * The extra NetDataCallback overload lets a caller receive the incoming data alongside
     * playback.
     */
    public VideoInputStream playVideo(long netID, View view, int rotate, NetDataCallback netBase);
    
    public VideoInputStream playVideo(long netID, View view, int rotate);

    /**
     * Plays from a receiver the caller already holds instead of subscribing by netID inside the
     * call.
     */
    public VideoInputStream playVideo(long netID, View view, DistReceiverDD term);

    /**
     * Returns the replacement input stream; oldStream should not be used afterwards.
     */
    public VideoInputStream changeInputStream(VideoInputStream oldStream, View view, int rotate);

    public void releaseInStream(VideoInputStream intake);

    /**
     * Two overloads; the second adds an mdMode argument.
     */
    public VideoOutputStream createOutStream(VideoOutputStream input, long netID, int layer, StreamLevel streamLevel, boolean needRe);
    public VideoOutputStream createOutStream(VideoOutputStream input, long netID, int layer, StreamLevel streamLevel, boolean needRe,int mdMode);

    /**
     * Overload keyed by netID that returns a VideoOutputStream, unlike the single-argument
     * releaseOutStream below.
     */
    public VideoOutputStream releaseOutStream(VideoOutputStream stream, long netID);
    public void switchConfOutputStreamCapture(VideoOutputStream outputStream , int type);
    
    public void releaseOutStream(VideoOutputStream intake);

    public void forceIFrame(long netID);

    public String setCaptureHW(int captureOrientation, int width_height);

    /***********************************音频相关***********************************/

    public void upAudio(long streamID, int recorderType);

    public void upAudio(long netID, int layer, int remoteLayer, WebRtcVoe.AudioEncTypes type, boolean isUseNR);

    public AudioInputStream playAudio(long netID, int remoteLayer);

    /***********************************公共API***********************************/

    public void setIConferenceCb(IConferenceCb iConferenceCb);

    public void updateConfig(ArrayList<StreamLevel> streamLevels);

    public void getAVStreamInfoGroup(ArrayList<StreamInfo> sourceVideoInfo, ArrayList<StreamInfo> videoInfoArrayList, long streamID);

    public VideoInputStream getConfInputStream(long streamID);

    public VideoOutputStream getConfOutputStream(int index);

    public Config getConfig();

    public VideoOutputStream createOutStreamCapture(int type, View view);

    public void release();

}
