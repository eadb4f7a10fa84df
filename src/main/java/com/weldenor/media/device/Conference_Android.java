/*
 * Manages the media streams of one conference on Android: local camera captures keyed by camera
 * ID, remote video playbacks keyed by stream ID, remote audio playbacks keyed by stream ID, and at
 * most one local audio upload. All of them share the single network layer chosen in the
 * constructor. A capture is first created and cached with createOutStreamCapture, and
 * createOutStream then starts encoding and sending on it; playVideo and playAudio build the
 * playback side. Registering a stream under a key that is already taken releases the older stream
 * first. Network events reach onEvent and are passed on to the registered callback, and release
 * tears down every cached stream before the network layer.
 */
package com.weldenor.media.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamConfig;
import com.weldenor.media.config.StreamConfigLG;
import com.weldenor.media.config.StreamConfigMi8;
import com.weldenor.media.config.StreamConfigTV;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistReceiver;
import com.weldenor.media.dispatcher.DistReceiverDD;
import com.weldenor.media.dispatcher.DistSender;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.net.NetRakNet;
import com.weldenor.media.net.NetRakNet2Client;
import com.weldenor.media.net.NetRakNet2Server;
import com.weldenor.media.stream.AudioInputStream;
import com.weldenor.media.stream.AudioOutputStream;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStreamLoop;
import com.weldenor.media.stream.VideoOutputStreamScreen;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetEventCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.webrtcvoe.WebRtcVoe;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 流的调用类
 * 外部通过IConference 调用
 */

public class Conference_Android implements IConference, NetEventCallback
{

    /**
     * Uses the runtime class name, so log lines from a subclass instance carry the subclass name.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Only an Activity context yields a window manager; the asset-based sounds in playSpeaker also
     * read from this context.
     */
    public Context mContext; // 界面的上下文
    public IConferenceCb mIConferenceCb; // 流的回调
    /**
     * Remote video playbacks keyed by stream ID; addInputStream keeps at most one per ID.
     */
    public LongSparseArray<VideoInputStream> mVideoInputStreams = new LongSparseArray<VideoInputStream>();  // 视频输入流 远端
    /**
     * Local video sources keyed by camera ID; screen sharing always takes key 2.
     */
    public SparseArray<VideoOutputStream> mVideoOutputStreams = new SparseArray<VideoOutputStream>(); // 视频输出流 本地
    /**
     * Null means no audio is being uploaded or captured, which is exactly what isUpAudio reports.
     */
    public AudioOutputStream mAudioOutputStream = null; // 音频输出流 本地
    /**
     * Remote audio playbacks keyed by stream ID, with an initial capacity of 4.
     */
    public LongSparseArray<AudioInputStream> mAudioInputStreams = new LongSparseArray<AudioInputStream>(4); // 音频输入流 远端

    public WindowManager mWindowManager; // android 的窗口管理
    public Config mConfig = new Config();  // 配置
    /**
     * Player for local sound files; each playSpeaker call stops and replaces it.
     */
    public MediaPlayer mMediaPlayer;
    public NetManager mNetBase; // 网络层
    /**
     * Index given to the next new AudioInputStream; it grows by one per added stream and returns
     * to 0 only when the map becomes empty. For example, adding streams 101 and 102 gives indices
     * 0 and 1; removing 101 and then adding 103 gives index 2.
     */
    public int inStreamID = 0; // 音频输入流的ID

    public Conference_Android(Context context)
    {
        // Network type 0 selects the default NetRakNet layer.
        this(context, 0);
    }

    public Conference_Android(Context context, int nNetType)
    {
        this.mContext = context;
        // Without an Activity there is no window manager, so new captures fall back to
        // Surface.ROTATION_0.
        if (this.mContext instanceof Activity)
        {
            mWindowManager = ((Activity) this.mContext).getWindowManager();
        }
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        createStreamConfig(); // 配置初始化

        // 1 selects the client layer and 2 the server layer; 0 and any other value use NetRakNet.
        if (nNetType == 0)
        {
            mNetBase = new NetRakNet();
        } else if (nNetType == 1)
        {
            mNetBase = new NetRakNet2Client();
        } else if (nNetType == 2)
        {
            mNetBase = new NetRakNet2Server();
        }else {
            mNetBase = new NetRakNet();
        }

        // Held weakly so the network layer does not keep this object alive; its events arrive in
        // onEvent.
        mNetBase.setEventSubscriber(new WeakReference<NetEventCallback>(this));
    }

    /**
     * 配置初始化
     * 根据设备信息 设置默认配置
     */
    public void createStreamConfig()
    {
        MLog.d(TAG, "initConfig Build.DEVICE=" + Build.DEVICE);
        // Matches known devices on Build.DEVICE together with MODEL or BOARD, and falls back to
        // the generic StreamConfig.
        if ("dipper".equals(Build.DEVICE) && "MI 8".equals(Build.MODEL))
        {
            mConfig.mStreamConfig = new StreamConfigMi8();
        } else if ("XBHV811".equals(Build.DEVICE) && "bigfish".equals(Build.BOARD))
        {
            mConfig.mStreamConfig = new StreamConfigLG();
        } else if ("Hi3798MV310".equals(Build.DEVICE) && "bigfish".equals(Build.BOARD))
        {
            mConfig.mStreamConfig = new StreamConfigTV();
        } else
        {
            mConfig.mStreamConfig = new StreamConfig();
        }
        MLog.d(TAG, "initConfig " + mConfig.mStreamConfig.getClass().getSimpleName());

        // The 720P limit applies whichever config was chosen; subclasses replace this whole method
        // with their own limits.
        mConfig.setLimit720P();
    }

    /**
     * 返回视频输出流 本地摄像头采集流
     * @param cameraID   设备ID
     * @param localWindow 预览视频控件
     * @return  视频输出流
     */
    public VideoOutputStream createVideoOutputStream(int cameraID, View localWindow)
    {
        // Reads the current display rotation at creation time, so later rotation is not reflected
        // in the stream.
        int rotation = (mWindowManager != null) ? mWindowManager.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        return new VideoOutputStream(cameraID, rotation, localWindow, mConfig);
    }

    /**
     * 返回视频输出流 创建完成并缓存，本地摄像头采集流
     * @param cameraID 设备ID
     * @param localWindow 预览视频控件
     * @return  视频输出流
     */
    @Override
    public VideoOutputStream createOutStreamCapture(int cameraID, View localWindow)
    {
        // The stream is cached and created here but sends nothing until createOutStream starts it.
        VideoOutputStream videoOutputStream = createVideoOutputStream(cameraID, localWindow);
        addOutputStream(videoOutputStream);
        return videoOutputStream;
    }

    /**
     * 切换通道
     * @param videoOutputStream 视频输出流
     * @param cameraID 设备ID
     */
    @Override
    public void switchConfOutputStreamCapture(VideoOutputStream videoOutputStream, int cameraID)
    {
        if (mVideoOutputStreams != null)
        {
            // The old ID is read before changeCapture so the cache entry can be moved from the old
            // key to the new one.
            int oldCameraID = videoOutputStream.getCameraID();

            videoOutputStream.changeCapture(cameraID); // 底层硬件通道切换

            mVideoOutputStreams.remove(oldCameraID); // 缓存中使用新的key值替换，原本是使用 cameraID
            mVideoOutputStreams.put(cameraID, videoOutputStream);
        }
    }

    /**
     * 使缓存的输出流，开始 编码、发送
     * @param videoOutputStream 缓存的输出流
     * @param streamID 流的ID
     * @param bitrate 码率
     * @param streamLevel 流的配置
     * @return 视频输出流
     */
    @Override
    public VideoOutputStream createOutStream(VideoOutputStream videoOutputStream, long streamID, int bitrate, StreamLevel streamLevel, boolean useHWEncoder)
    {
        // A mode of 0 is used when none is given.
        return createOutStream(videoOutputStream, streamID, bitrate, streamLevel, useHWEncoder, 0);
    }

    /**
     * 使缓存的输出流，开始 编码、发送
     * @param videoOutputStream 缓存的输出流
     * @param streamID 流的ID
     * @param bitrate 码率
     * @param streamLevel 流的配置
     * @return 视频输出流
     */
    @Override
    public VideoOutputStream createOutStream(VideoOutputStream videoOutputStream, long streamID, int bitrate, StreamLevel streamLevel, boolean useHWEncoder, int mode)
    {
        if (videoOutputStream != null)
        {
            // A null stream is passed straight through without starting anything.
            videoOutputStream.startUpStream(streamID, bitrate, streamLevel, useHWEncoder, mNetBase, mode);
        }
        return videoOutputStream;
    }

    /**
     * 视频回看输出流，本地采集流
     * @param videoInputStream 输入流
     * @return 输出流
     */
    @Override
    public VideoOutputStream createOutStreamLoop(VideoInputStream videoInputStream)
    {
        // The loopback stream takes its frames from the given input stream and is cached by camera
        // ID like a capture.
        VideoOutputStream videoOutputStreamLoop = new VideoOutputStreamLoop(videoInputStream);
        addOutputStream(videoOutputStreamLoop);
        return videoOutputStreamLoop;
    }

    /**
     * 先缓存，本地采集流
     * @param videoOutputStream 输出流
     */
    private void addOutputStream(VideoOutputStream videoOutputStream)
    {
        if (videoOutputStream != null)
        {
            // Keeps one stream per camera ID: a previous one is released, the new one is stored,
            // and only then is create() called on it.
            VideoOutputStream outputStream = mVideoOutputStreams.get(videoOutputStream.getCameraID());
            if (outputStream != null)
            {
                outputStream.release();
            }
            mVideoOutputStreams.put(videoOutputStream.getCameraID(), videoOutputStream);

            videoOutputStream.create();
        }
    }

    /**
     * 修改本地采集流的配置
     * @param videoOutputStream 缓存的输出流
     * @param streamID 流的ID
     * @param bitrate 码率
     * @param streamLevel 流的配置
     * @return 视频输出流
     */
    @Override
    public VideoOutputStream changeOutStream(VideoOutputStream videoOutputStream, long streamID, int bitrate, StreamLevel streamLevel)
    {
        if (videoOutputStream != null)
        {
            // Looks up the per-stream upload for streamID and hands it to changeUpStream along
            // with the new bitrate and level.
            videoOutputStream.changeUpStream(videoOutputStream.getOutputStream(streamID), bitrate, streamLevel);
        }
        return videoOutputStream;
    }

    /**
     * 先缓存，远程网络流
     * @param videoInputStream 输入流
     */
    public void addInputStream(VideoInputStream videoInputStream)
    {
        if (videoInputStream != null)
        {
            // Same replacement rule as addOutputStream, keyed by stream ID: the older stream is
            // released, the new one stored, then created.
            VideoInputStream inputStream = mVideoInputStreams.get(videoInputStream.getStreamID());
            if (inputStream != null)
            {
                inputStream.release();
            }
            mVideoInputStreams.put(videoInputStream.getStreamID(), videoInputStream);

            videoInputStream.create();
        }
    }

    /**
     * 修改输入流的配置
     * @param videoInputStream 输入流
     * @param localWindow 视频控件
     * @param extraConfig 解码器的配置
     * @return 输入流
     */
    @Override
    public VideoInputStream changeInputStream(VideoInputStream videoInputStream, View localWindow, int extraConfig)
    {
        if (videoInputStream != null)
        {
            // Rebinds decoding to a new view and decoder setting without recreating the stream.
            videoInputStream.changeVideoView(localWindow, extraConfig);
        }
        return videoInputStream;
    }

    /**
     * 创建输入流，普通流
     * @param streamID 流的ID
     * @param localWindow 视频控件
     * @return 输入流
     */
    @Override
    public VideoInputStream playVideo(long streamID, View localWindow)
    {
        // Defaults to extraConfig 0 and, through the next overload, no data callback.
        return playVideo(streamID, localWindow, 0);
    }

    @Override
    public VideoInputStream playVideo(long streamID, View localWindow, int extraConfig)
    {
        return playVideo(streamID, localWindow, extraConfig, null);
    }

    /**
     * 创建输入流，普通流
     * @param streamID 流的ID
     * @param localWindow 视频控件
     * @return 输入流
     */
    @Override
    public VideoInputStream playVideo(long streamID, View localWindow, int extraConfig, NetDataCallback mNetDataCallback)
    {
        // Reads from the shared network layer; a stream already playing this ID is released and
        // replaced.
        VideoInputStream videoInputStream = new VideoInputStream(streamID, localWindow, mNetBase, extraConfig, mNetDataCallback);
        addInputStream(videoInputStream);
        return videoInputStream;
    }

    /**
     * 创建输入流，使用传入的接收器
     * @param streamID 流ID
     * @param localWindow 视频控件
     * @param receiverDD  传入的接收器
     * @return  输入流
     */
    @Override
    public VideoInputStream playVideo(long streamID, View localWindow, DistReceiverDD receiverDD)
    {
        // Frames come from the supplied receiver rather than the network layer.
        VideoInputStream videoInputStream = new VideoInputStream(streamID, localWindow, receiverDD);
        addInputStream(videoInputStream);
        return videoInputStream;
    }

    /**
     * 释放缓存的输出流
     * @param videoOutputStream 缓存的输出流
     */
    @Override
    public void releaseOutStream(VideoOutputStream videoOutputStream)
    {
        // Releases every upload of this capture and removes it from the cache; a null argument is
        // not checked here.
        releaseOut(videoOutputStream);
    }

    /**
     * 停止向streamID的流上传数据
     * @param videoOutputStream 缓存的输出流
     * @param streamID 流ID
     * @return 输出流
     */
    @Override
    public VideoOutputStream releaseOutStream(VideoOutputStream videoOutputStream, long streamID)
    {
        if (videoOutputStream != null)
        {
            // Stops only the upload for streamID; the capture stays cached and can keep sending
            // other stream IDs.
            releaseOutByMid(videoOutputStream, streamID);
        }
        return videoOutputStream;
    }

    private void releaseOut(VideoOutputStream videoOutputStream)
    {
        // Release comes first, then the cache entry is removed by the stream's current camera ID.
        videoOutputStream.release();
        mVideoOutputStreams.remove(videoOutputStream.getCameraID());
    }

    private void releaseOutByMid(VideoOutputStream videoOutputStream, long streamID)
    {
        videoOutputStream.releaseOutStream(streamID);
    }

    @Override
    public void releaseInStream(VideoInputStream videoInputStream)
    {
        releaseIn(videoInputStream);
    }

    public void releaseIn(VideoInputStream videoInputStream)
    {
        if (videoInputStream != null)
        {
            videoInputStream.release();
            // Removal is by the stream's own ID, so the stream passed in must be the cached
            // instance for that ID to be dropped.
            mVideoInputStreams.remove(videoInputStream.getStreamID());
        }
    }

    /**
     * 上传 本地采集的音频流
     * @param streamID 流的ID
     * @param bEnable 0 关闭，非0 开启
     */
    @Override
    public void upAudio(long streamID, int bEnable)
    {
        // Uses the default bitrate and codec from the config and a full upload rather than capture
        // only.
        upAudio(streamID, bEnable, false);
    }

    public void upAudio(long streamID, int bEnable, boolean bOnlyCapture)
    {
        upAudio(streamID, bEnable, mConfig.audio_default_bitrate, mConfig.audio_default_type, bOnlyCapture);
    }

    /**
     * 上传 本地采集的音频流
     * @param streamID 流的ID
     * @param bEnable  0 关闭，非0 开启
     * @param bitrate  码率
     */
    @Override
    public void upAudio(long streamID, int bEnable, int bitrate, WebRtcVoe.AudioEncTypes enAudioTypes, boolean bOnlyCapture)
    {
        MLog.d(TAG, "upAudio mid=" + streamID + " bEnable" + bEnable);
        // Disabling releases the current audio stream whatever its stream ID, including a
        // capture-only one.
        if (bEnable == 0)
        {
            if (mAudioOutputStream != null)
            {
                mAudioOutputStream.release();
                mAudioOutputStream = null;
            }
        } else
        {
            // The same stream ID counts as already done, even if the bitrate, codec or
            // capture-only flag differ.
            if (mAudioOutputStream != null && mAudioOutputStream.getStreamID() == streamID)
            {
                MLog.d(TAG, "upAudio but all same!");
                return;
            }

            // A capture-only stream (from playMic or upAudioOnlyCapture) is switched to uploading
            // in place. For example, playMic(true) makes stream 0 capture-only, and a later
            // upAudio(55, 1) changes it to stream 55 without recreating capture.
            if (mAudioOutputStream != null && mAudioOutputStream.isOnlyCapture() && !bOnlyCapture)
            {
                mAudioOutputStream.change(streamID, bitrate, enAudioTypes);
                MLog.d(TAG, "upAudio changeStreamID=" + streamID);
            } else
            {
                // Any other case replaces the stream: the old one is released before the new one
                // is built and created.
                if (mAudioOutputStream != null)
                {
                    mAudioOutputStream.release();
                }
                mAudioOutputStream = createAudioUp(streamID, bitrate, enAudioTypes, bOnlyCapture);
                mAudioOutputStream.create();
                MLog.d(TAG, "upAudio new audio");
            }
        }
    }

    /**
     * Factory that subclasses override to build their own audio upload type.
     */
    public AudioOutputStream createAudioUp(long streamID, int bitrate, WebRtcVoe.AudioEncTypes enAudioTypes, boolean bOnlyCapture)
    {
        return new AudioOutputStream(streamID, bitrate, enAudioTypes, bOnlyCapture, mNetBase);
    }

    /**
     * 播放、停止 streamID 的音频，streamID=0 时释放全部音频输入流
     * @param streamID  流的ID
     * @param bEnable 0 关闭，非0 开启
     * @return 调用前已缓存的音频输入流，没有则为 null
     */
    @Override
    public AudioInputStream playAudio(long streamID, int bEnable)
    {
        MLog.d(TAG, "playAudio mid=" + streamID + " bEnable=" + bEnable);
        // Stream ID 0 means every playback: all are released, the index counter is reset and null
        // is returned.
        if (streamID == 0)
        {
            int size = mAudioInputStreams.size();
            for (int i = 0; i < size; i++)
            {
                mAudioInputStreams.valueAt(i).release();
            }
            mAudioInputStreams.clear();
            inStreamID = 0;
            MLog.d(TAG, "playAudio all release");
            return null;
        }

        // The return value is the stream cached before the call: the released stream on disable,
        // the existing one on a repeated enable, and null when a new one is made.
        AudioInputStream audioInputStream = mAudioInputStreams.get(streamID);
        if (audioInputStream != null)
        {
            if (bEnable == 0)
            {
                audioInputStream.release();
                mAudioInputStreams.remove(streamID);
                // The index counter is reset only once no audio playback is left.
                if (mAudioInputStreams.size() == 0)
                {
                    inStreamID = 0;
                }
                MLog.d(TAG, "playAudio release mid=" + streamID);
            } else
            {
                MLog.e(TAG, "playAudio mid=" + streamID + " has");
            }
        } else
        {
            if (bEnable != 0)
            {
                // The new stream takes the current index, and the counter is advanced after it is
                // cached.
                AudioInputStream newAudioInputStream = new AudioInputStream(streamID, inStreamID, mNetBase);
                newAudioInputStream.create();
                mAudioInputStreams.put(streamID, newAudioInputStream);
                MLog.d(TAG, "playAudio add mid=" + streamID + " inStreamID=" + inStreamID);
                inStreamID++;
            } else
            {
                MLog.e(TAG, "playAudio mid=" + streamID + " no found");
            }
        }
        return audioInputStream;
    }

    /**
     * 强制关键帧
     * @param streamID 流的ID
     */
    @Override
    public void forceIFrame(long streamID)
    {
        // Stops at the first cached output whose forceIFrame reports a match for streamID.
        int size = mVideoOutputStreams.size();
        for (int i = 0; i < size; i++)
        {
            VideoOutputStream videoOutputStream = mVideoOutputStreams.valueAt(i);
            if (videoOutputStream != null)
            {
                if (videoOutputStream.forceIFrame(streamID)) // streamID 匹配则立即发送 关键帧
                {
                    break;
                }
            }
        }
    }

    /**
     * 获取全部输入流输出流
     * @param videoStreamInfo  视频流
     * @param audioStreamInfo 音频流
     * @param timeMs 统计的时间间隔(毫秒)
     */
    @Override
    public void getAVStreamInfoGroup(ArrayList<StreamInfo> videoStreamInfo, ArrayList<StreamInfo> audioStreamInfo, long timeMs)
    {
        // Fills the lists in a fixed order: video playbacks, then video outputs (each may add
        // several entries, one per upload), then audio playbacks, then the audio upload.
        if (mVideoInputStreams != null)
        {
            int size = mVideoInputStreams.size();
            for (int i = 0; i < size; i++)
            {
                VideoInputStream videoInputStream = mVideoInputStreams.valueAt(i);
                if (videoInputStream != null)
                {
                    videoStreamInfo.add(videoInputStream.getInfo(timeMs));
                }
            }
        }

        if (mVideoOutputStreams != null)
        {
            int size = mVideoOutputStreams.size();
            for (int i = 0; i < size; i++)
            {
                VideoOutputStream videoOutputStream = mVideoOutputStreams.valueAt(i);
                if (videoOutputStream != null)
                {
                    videoStreamInfo.addAll(videoOutputStream.getInfoList(timeMs));
                }
            }
        }

        if (mAudioInputStreams != null)
        {
            int size = mAudioInputStreams.size();
            for (int i = 0; i < size; i++)
            {
                AudioInputStream audioInputStream = mAudioInputStreams.valueAt(i);
                if (audioInputStream != null)
                {
                    audioStreamInfo.add(audioInputStream.getInfo(timeMs));
                }
            }
        }

        if (mAudioOutputStream != null)
        {
            // A capture-only audio stream sends nothing, so it is left out of the statistics.
            if (!mAudioOutputStream.isOnlyCapture())
            {
                audioStreamInfo.add(mAudioOutputStream.getInfo(timeMs));
            }
        }
    }

    @Override
    public int getMicIntensity()
    {
        if (mAudioOutputStream != null)
        {
            return mAudioOutputStream.getMicIntensity();
        }
        // 0 when no audio stream exists.
        return 0;
    }

    /**
     * 音频流是否上传流
     */
    @Override
    public boolean isUpAudio()
    {
        return mAudioOutputStream != null;
    }

    @Override
    public Config getConfig()
    {
        return mConfig;
    }

    @Override
    public void release()
    {
        // Every cached stream is released before the maps are cleared, and the network layer is
        // released last, after everything that uses it.
        if (mVideoInputStreams != null)
        {
            int size = mVideoInputStreams.size();
            for (int i = 0; i < size; i++)
            {
                mVideoInputStreams.valueAt(i).release();
            }
            mVideoInputStreams.clear();
        }

        if (mVideoOutputStreams != null)
        {
            int size = mVideoOutputStreams.size();
            for (int i = 0; i < size; i++)
            {
                mVideoOutputStreams.valueAt(i).release();
            }
            mVideoOutputStreams.clear();
        }
        if (mAudioOutputStream != null)
        {
            mAudioOutputStream.release();
            mAudioOutputStream = null;
        }

        if (mAudioInputStreams != null)
        {
            int size = mAudioInputStreams.size();
            for (int i = 0; i < size; i++)
            {
                mAudioInputStreams.valueAt(i).release();
            }
            mAudioInputStreams.clear();
            inStreamID = 0;
        }
        if (mNetBase != null)
        {
            mNetBase.release();
        }
    }

    /**
     * 根据 cameraID 获取缓存的视频输出流
     * @param cameraID 流的 cameraID
     * @return 视频输出流
     */
    @Override
    public VideoOutputStream getConfOutputStream(int cameraID)
    {
        if (mVideoOutputStreams != null)
        {
            return mVideoOutputStreams.get(cameraID);
        }
        return null;
    }

    @Override
    public VideoInputStream getConfInputStream(long streamID)
    {
        if (mVideoInputStreams != null)
        {
            return mVideoInputStreams.get(streamID);
        }
        return null;
    }

    /**
     * 设置 DistSender 和 DistReceiver 的 ISNET 标志
     * @param bIsNet true/false
     */
    @Override
    public void setNetCalculate(boolean bIsNet)
    {
        // These are static, so the setting applies to all senders and receivers in the process,
        // not just this conference.
        DistSender.ISNET = bIsNet;
        DistReceiver.ISNET = bIsNet;
    }

    /**
     * 网络打洞
     * @return  网络层返回的结果，网络层为空时返回 null
     */
    @Override
    public String networkHole(String str, int threadCount)
    {
        if (mNetBase != null)
        {
            return mNetBase.networkHole(str, threadCount);
        }
        return null;
    }

    @Override
    public void playSpeaker(String path, boolean bIsCircle)
    {
        // Any earlier sound is stopped and released first, so a null or empty path simply stops
        // playback.
        if (mMediaPlayer != null)
        {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (path != null)
        {
            try
            {
                if (!path.isEmpty())
                {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setLooping(bIsCircle);
                    // The 7-character "assets:" prefix selects an app asset; for example
                    // "assets:ring.mp3" opens the asset "ring.mp3".
                    if (path.startsWith("assets:"))
                    {
                        String fileName = path.substring(7);
                        AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(fileName);
                        mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                        // The descriptor is closed once setDataSource has taken it.
                        assetFileDescriptor.close();
                    } else
                    {
                        mMediaPlayer.setDataSource(path);
                    }
                    // prepare() blocks the calling thread until the source is ready, then playback
                    // starts.
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
                // On an IOException the partly set-up player is released, leaving no player.
                if (mMediaPlayer != null)
                {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
        }
    }

    @Override
    public void playMic(boolean bEnable)
    {
        // Uses stream ID 0 in capture-only mode; turning it off releases the audio stream even if
        // it is a full upload.
        upAudio(0, bEnable?1:0, true);
    }

    @Override
    public void setIConferenceCb(IConferenceCb iConferenceCb)
    {
        mIConferenceCb = iConferenceCb;
    }

    @Override
    public void onEvent(int code, String msg)
    {
        // Codes 0 and 1 report connected and disconnected, codes 3 and 6 are passed on with their
        // message, and all others are ignored.
        switch (code)
        {
            case 0:
            {
                if (mIConferenceCb != null)
                {
                    mIConferenceCb.onNetConnectState(true);
                }
            }
            break;
            case 1:
            {
                if (mIConferenceCb != null)
                {
                    mIConferenceCb.onNetConnectState(false);
                }
            }
            break;
            case 3:
            {
                if (mIConferenceCb != null)
                {
                    mIConferenceCb.onEventNotify(code, msg);
                }
            }
            break;
            case 6:
            {
                if (mIConferenceCb != null)
                {
                    mIConferenceCb.onEventNotify(code, msg);
                }
            }
            break;
            default:
            {

            }
            break;
        }
    }

    @Override
    public void setSpeakerState(boolean bEnable)
    {
        if (mNetBase != null)
        {
            // The network layer takes a mute flag, so the enable flag is inverted.
            mNetBase.playOutMute(!bEnable);
        }
    }

    @Override
    public void setMicCollectionState(boolean bEnable)
    {
        // Enabled maps to 0 (not muted) and disabled to 1.
        WebRtcVoe.setMicCollectionMute(bEnable? 0 : 1);
    }

    @Override
    public void setMicState(boolean bEnable)
    {
        WebRtcVoe.setMicMute(bEnable? 0 : 1);
    }

    @Override
    public String setCaptureHW(int width, int height)
    {
        // Sets the capture size and limits the stream config's maximum height to the same height;
        // the result is always null.
        mConfig.mCaptureCapture.capture_width = width;
        mConfig.mCaptureCapture.capture_height = height;
        if (mConfig.mStreamConfig != null)
        {
            mConfig.mStreamConfig.setMAX_HEIGHT(height);
        }
        return null;
    }

    @Override
    public void startUpScreenVideo(MediaProjection mediaProjection, long streamID, int bitrate)
    {
        // bitrate 0 stops the screen share. Any other value starts it. Screen sharing always
        // uses camera ID 2.
        if (bitrate == 0)
        {
            VideoOutputStream videoOutputStream = getConfOutputStream(2);
            if(videoOutputStream != null)
            {
                MLog.d(TAG, "upVideo release stream mid=" + streamID);
                // Stops the upload for streamID, then releases and removes the whole screen
                // stream.
                releaseOutByMid(videoOutputStream, streamID);
                releaseOut(videoOutputStream);
            }
            else
            {
                MLog.e(TAG, "upVideo release stream, but no found! mid=" + streamID);
            }
        }
        else
        {
            // Starting needs a projection; with none the call does nothing, even if a screen
            // stream is already cached.
            if(mediaProjection == null)
            {
                return;
            }
            VideoOutputStream videoOutputStream = getConfOutputStream(2);
            if(videoOutputStream != null)
            {
                MLog.d(TAG, "upVideo start stream");
                // A null level makes the stream use its own default, and screen upload is always
                // started with useHWEncoder true.
                videoOutputStream.startUpStream(streamID, bitrate, null, true, mNetBase);
            }
            else
            {
                MLog.d(TAG, "upVideo add stream Screen");
                // Built only when nothing is cached under key 2, then cached and created through
                // addOutputStream before it starts sending.
                videoOutputStream = new VideoOutputStreamScreen(2, mediaProjection, mConfig);
                addOutputStream(videoOutputStream);
                videoOutputStream.startUpStream(streamID, bitrate, null, true, mNetBase);
            }
        }
    }

    @Override
    public void updateConfig(ArrayList<StreamLevel> streamLevels)
    {
        // Only the stream config changes; streams already running are not touched here.
        mConfig.mStreamConfig.updateConfig(streamLevels);
    }

    @Override
    public void upAudioOnlyCapture()
    {
        // Same effect as playMic(true), with the config's default bitrate and codec passed
        // directly.
        upAudio(0, 1, mConfig.audio_default_bitrate, mConfig.audio_default_type, true);
    }

    @Override
    public void createNet(String cookie)
    {
        MLog.d(TAG, "cookie create=" + (cookie == null ? "null" : cookie));

        // A null or empty cookie runs release(), which tears down all streams as well as the
        // network layer.
        if (cookie == null || cookie.isEmpty())
        {
            release();
        } else
        {
            int create = mNetBase.init(cookie);
            MLog.d(TAG,"mNetBase create=" + create);
        }
    }

    @Override
    public void createNet(NetInitInfo netInitInfo)
    {
        MLog.d(TAG, "cookie create=" + (netInitInfo == null ? "null" : netInitInfo));

        // Unlike the cookie form, a null info releases only the network layer and leaves cached
        // streams in place.
        if (netInitInfo == null)
        {
            if (mNetBase != null)
            {
                mNetBase.release();
            }
        } else
        {
            int create = mNetBase.init(netInitInfo);
            MLog.d(TAG,"mNetBase create=" + create);
        }
    }

    @Override
    public void resetCookie(String cookie)
    {
        if (mNetBase != null)
        {
            // Passes the new cookie to the network layer's init_re.
            mNetBase.init_re(cookie);
        }
    }

    /**
     * Does nothing here; the HISI subclass stores the flag.
     */
    @Override
    public void setMixHDMIAudio(boolean bEnable)
    {

    }

    /**
     * Does nothing here; the HISI subclass stores the flag.
     */
    @Override
    public void setUseIFrame(boolean bEnable)
    {

    }

}
