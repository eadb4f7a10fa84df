/*
 * Builds a downstream video chain in which a DistReceiverDD feeds a decoder on slot 0 and an
 * optional second decoder on slot 1, each rendering to its own View. The receiver is either
 * supplied by the caller or built from a NetManager with an optional data callback.
 * createVideoDecoder picks the decoder type from extraConfig and the view; when it returns null,
 * nothing is linked. Decoders can be swapped or added while the receiver keeps running, and
 * release() stops receiving before destroying the receiver and both decoders.
 */
package com.weldenor.media.stream;

import android.view.View;

import com.weldenor.media.base.ModuleNode;
import com.weldenor.media.decoder.VideoDecoder;
import com.weldenor.media.decoder.VideoDecoderAndroidFFmpeg;
import com.weldenor.media.decoder.VideoDecoderAndroidSync;
import com.weldenor.media.decoder.VideoDecoderAndroidSyncYuv;
import com.weldenor.media.dispatcher.DistReceiverDD;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.info.StreamInfoVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiGLSurfaceView;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetManager;

public class VideoInputStream extends BaseIOStream {
    public static final String TAG = "VideoInputStream";
    public DistReceiverDD mReceiver;
    public VideoDecoder mDecoder, mDecoderExt;
    public StreamInfoVideo mInfo;

    /**
     * The decoder is chosen with extraConfig 0, so the choice depends only on the view.
     */
    public VideoInputStream(long sid, View windowView, DistReceiverDD dist) {
        mDecoderExt = null;

        mInfo = new StreamInfoVideo();
        mInfo.setMid(sid);
        mInfo.setDirection("down");

        mReceiver = dist;
        mDecoder = createVideoDecoder(sid, windowView, 0, mReceiver);
        // A null view gives no decoder here, and the receiver is then left with nothing on slot 0.
        if (mDecoder != null) {
            mReceiver.link(mDecoder, 0);
        }
    }

    public VideoInputStream(long sid, View windowView, NetManager netBase) {
        // Delegates with extraConfig 0 and no data callback.
        this(sid, windowView, netBase, 0, null);
    }

    public VideoInputStream(long sid, View windowView, NetManager netBase, int extraConfig, NetDataCallback netDataCallback) {
        mDecoderExt = null;

        mInfo = new StreamInfoVideo();
        mInfo.setMid(sid);
        mInfo.setDirection("down");

        mReceiver = new DistReceiverDD(sid, netBase);
        mReceiver.setNetDataCallback(netDataCallback);
        mDecoder = createVideoDecoder(sid, windowView, extraConfig, mReceiver);
        if (mDecoder != null) {
            mReceiver.link(mDecoder, 0);
        }
    }

    public void create() {
        MLog.i(TAG, "node list ######################################## create " + TAG);

        // The decoder is created before the receiver, the same downstream-first order the audio
        // streams use.
        if (mDecoder != null) {
            mDecoder.create();
        }

        if (mReceiver != null) {
            mReceiver.create();
        }
    }

    public void changeVideoView(View view, int extraConfig) {
        if (mReceiver != null) {
            // Only the decoder is replaced: the old one is destroyed, and the new one reuses the
            // receiver's stream id while the receiver keeps running.
            ModuleNode oldNode = mDecoder;
            if (oldNode != null) {
                oldNode.destroy();
            }
            // If the new view and config yield null, mDecoder becomes null and this call links
            // nothing.
            mDecoder = createVideoDecoder(mReceiver.getStreamID(), view, extraConfig, mReceiver);
            if (mDecoder != null) {
                mReceiver.link(mDecoder, 0);
                mDecoder.create();
            }
        }
    }

    /**
     * Adds a second decoder on slot 1 so the same stream can render to a second view, destroying
     * any earlier one first.
     */
    public void createDecoderExt(View view, int extraConfig) {
        ModuleNode oldNode = mDecoderExt;
        if (oldNode != null) {
            oldNode.destroy();
        }
        mDecoderExt = createVideoDecoder(mReceiver.getStreamID(), view, extraConfig, mReceiver);
        if (mDecoderExt != null) {
            mReceiver.link(mDecoderExt, 1);
            mDecoderExt.create();
        }
    }

    public VideoDecoder createVideoDecoder(long sid, View windowView, int extraConfig,
                                           DistReceiverDD dist) {
        VideoDecoder decoder = null;
        // Choice order: any positive extraConfig selects the YUV decoder whatever the view is;
        // otherwise a HiGLSurfaceView selects the FFmpeg software decoder, and any other non-null
        // view selects the hardware sync decoder. For example, extraConfig 0 with a plain View
        // gives VideoDecoderAndroidSync, and extraConfig 0 with a null view returns null.
        if (extraConfig > 0) {
            MLog.i(TAG, "VideoInputStream create Yuv Decoder");
            decoder = new VideoDecoderAndroidSyncYuv(sid, windowView, dist);
        } else if (windowView instanceof HiGLSurfaceView) {
            MLog.i(TAG, "VideoInputStream create software");
            decoder = new VideoDecoderAndroidFFmpeg(sid, windowView, dist);
        } else if (windowView != null) {
            MLog.i(TAG, "VideoInputStream create hardware");
            decoder = new VideoDecoderAndroidSync(sid, windowView, dist);
        }

        return decoder;
    }

    public void release() {
        MLog.i(TAG, "node list ######################################## release " + TAG);
        if (mReceiver != null) {
            // Receiving stops before any node is destroyed.
            mReceiver.setReceiveState(0);
        }

        if (mReceiver != null) {
            mReceiver.destroy();
        }

        if (mDecoder != null) {
            mDecoder.destroy();
        }

        if (mDecoderExt != null) {
            mDecoderExt.destroy();
        }
    }

    public void releaseDecoderExt() {
        ModuleNode oldNode = mDecoderExt;
        if (oldNode != null) {
            oldNode.destroy();
            // Clearing the field keeps release() and a later createDecoderExt from destroying this
            // decoder again.
            mDecoderExt = null;
        }
    }

    @Override
    public StreamInfo getInfo(long timeMs) {
        // A window of 0 (a one-shot read) measures no rates.
        if (mReceiver != null && timeMs > 0) {
            mInfo.setBitrate((int) (mReceiver.getDataSumDiff() * 8 / timeMs));
            // e.g. 60 frames over 2000 ms gives 30.
            mInfo.setFps(((int) (mReceiver.getDataFpsDiff() * 1000L / timeMs)));
        }
        // Resolution and format come from the main decoder only and are filled in even when timeMs
        // is 0.
        if (mDecoder != null) {
            mInfo.setResolution(mDecoder.getWidth(), mDecoder.getHeight());
            mInfo.setFormat(mDecoder.getFormat());
        }
        return mInfo;
    }

    public long getStreamID() {
        return (mReceiver != null) ? mReceiver.getStreamID() : 0;
    }

    public void setNetDataCallback(NetDataCallback callback) {
        if (mReceiver != null) {
            mReceiver.setNetDataCallback(callback);
        }
    }
}
