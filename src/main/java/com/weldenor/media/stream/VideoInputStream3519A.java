/*
 * Video input stream that keeps the base constructors and chain but overrides createVideoDecoder,
 * so a positive extraConfig selects VideoDecoderAndroid3519A instead of the YUV decoder. The other
 * branches match the base class. Because the base constructors, changeVideoView and
 * createDecoderExt all call this override, the choice applies to every decoder the stream builds.
 */
package com.weldenor.media.stream;

import android.view.View;

import com.weldenor.media.decoder.VideoDecoder;
import com.weldenor.media.decoder.VideoDecoderAndroid3519A;
import com.weldenor.media.decoder.VideoDecoderAndroidFFmpeg;
import com.weldenor.media.decoder.VideoDecoderAndroidSync;
import com.weldenor.media.dispatcher.DistReceiverDD;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiGLSurfaceView;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetManager;

public class VideoInputStream3519A extends VideoInputStream {

    /**
     * Hides the base TAG with the same text, so log lines from both classes carry the same tag.
     */
    public static final String TAG = "VideoInputStream";
    public VideoInputStream3519A(long streamID, View windowView, NetManager netBase) {
        super(streamID, windowView, netBase);
    }

    public VideoInputStream3519A(long streamID, View windowView, NetManager netBase, int extraConfig, NetDataCallback netDataCallback) {
        super(streamID, windowView, netBase, extraConfig, netDataCallback);
    }

    @Override
    public VideoDecoder createVideoDecoder(long sid, View windowView, int extraConfig, DistReceiverDD dist) {
        VideoDecoder decoder = null;
        // For example, extraConfig 1 with any view gives the 3519A decoder, while extraConfig 0
        // with a null view returns null.
        if (extraConfig > 0) {
            MLog.i(TAG, "VideoInputStream create 3519a Decoder");
            decoder = new VideoDecoderAndroid3519A(sid, windowView, dist);
        } else if (windowView instanceof HiGLSurfaceView) {
            MLog.i(TAG, "VideoInputStream create software");
            decoder = new VideoDecoderAndroidFFmpeg(sid, windowView, dist);
        } else if (windowView != null) {
            MLog.i(TAG, "VideoInputStream create hardware");
            decoder = new VideoDecoderAndroidSync(sid, windowView, dist);
        }

        return decoder;
    }
}
