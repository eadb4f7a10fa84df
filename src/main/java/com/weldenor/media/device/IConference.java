/*
 * Declares the conference contract, grouped into network setup by cookie or NetInitInfo,
 * microphone and speaker control, video stream creation, switching and release, audio upload and
 * playback, and a common section with config, statistics, lookups and the IConferenceCb listener.
 * Network streams are keyed by a long net or stream ID and local capture by an int camera ID, as
 * the lookups getConfInputStream and getConfOutputStream show. Several calls take an existing
 * stream and return a VideoOutputStream or VideoInputStream, so the old and new stream are both
 * visible to the caller.
 */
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

public interface IConference {

    /***********************************网络相关***********************************/

    public void createNet(String cookie);

    public void createNet(NetInitInfo netInitInfo);

    public void resetCookie(String cookie);

    public String networkHole(String localIP, int port);

    /***********************************语音相关***********************************/

    public void playMic(boolean play);

    public void playSpeaker(String path, boolean bIsCircle);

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

    public void startUpScreenVideo(final MediaProjection projection, final long streamID, final int bitrate);

    public VideoOutputStream createOutStreamLoop(VideoInputStream videosrc);

    public VideoOutputStream changeOutStream(VideoOutputStream oldStream, long netID, int bitrate,  StreamLevel streamLevel);

    /**
     * The playVideo overloads differ in their extra arguments: an int extraConfig, a
     * NetDataCallback, or a DistReceiverDD. DistReceiverDD passes every received packet to a
     * NetDataCallback set through setNetDataCallback, and it gates reception on decoder readiness.
     */
    public VideoInputStream playVideo(long netID, View view);
    
    public VideoInputStream playVideo(long netID, View view, int extraConfig, NetDataCallback netDataCallback);
    
    public VideoInputStream playVideo(long netID, View view, int extraConfig);

    public VideoInputStream playVideo(long netID, View view, DistReceiverDD receiver);

    /**
     * Takes the same view and extraConfig arguments as the playVideo overloads, together with the
     * input stream being changed.
     */
    public VideoInputStream changeInputStream(VideoInputStream oldStream, View view, int extraConfig);

    public void releaseInStream(VideoInputStream stream);

    /**
     * Two overloads; the second adds a mode argument.
     */
    public VideoOutputStream createOutStream(VideoOutputStream stream, long netID, int bitrate, StreamLevel streamLevel, boolean useHWEncoder);
    public VideoOutputStream createOutStream(VideoOutputStream stream, long netID, int bitrate, StreamLevel streamLevel, boolean useHWEncoder,int mode);

    /**
     * releaseOutStream has two overloads: this one takes a net ID and returns a VideoOutputStream,
     * and the other takes only the stream and returns nothing.
     */
    public VideoOutputStream releaseOutStream(VideoOutputStream stream, long netID);
    public void switchConfOutputStreamCapture(VideoOutputStream outputStream , int cameraID);
    
    public void releaseOutStream(VideoOutputStream stream);

    public void forceIFrame(long netID);

    public String setCaptureHW(int width, int height);

    /***********************************音频相关***********************************/

    public void upAudio(long streamID, int bEnable);

    /**
     * The enable flag is an int rather than a boolean. Bitrate, encoder type and capture-only mode
     * are the same arguments that Conference_WHD.createAudioUp forwards into AudioOutputStreamWHD.
     */
    public void upAudio(long netID, int bEnable, int bitrate, WebRtcVoe.AudioEncTypes type, boolean bOnlyCapture);

    public AudioInputStream playAudio(long netID, int bEnable);

    /***********************************公共API***********************************/

    public void setIConferenceCb(IConferenceCb iConferenceCb);

    public void updateConfig(ArrayList<StreamLevel> streamLevels);

    /**
     * Takes separate lists for video and audio stream info, plus a time in milliseconds.
     */
    public void getAVStreamInfoGroup(ArrayList<StreamInfo> videoStreamInfo, ArrayList<StreamInfo> audioStreamInfo, long timeMs);

    public VideoInputStream getConfInputStream(long streamID);

    public VideoOutputStream getConfOutputStream(int cameraID);

    public Config getConfig();

    /**
     * Conference_LG overrides this with the same signature but only calls the parent.
     */
    public VideoOutputStream createOutStreamCapture(int cameraID, View view);

    public void release();

}
