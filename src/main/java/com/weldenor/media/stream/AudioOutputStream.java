/*
 * Builds an upstream audio chain in which a capture node made by the overridable createCapture
 * feeds a DistSenderAA on slot 0. In capture-only mode the chain holds just the capture. create()
 * starts the nodes last to first, and release() destroys them in list order and clears both
 * references, after which the getters return 0 and the setters do nothing. change and
 * changeStreamID retune the capture and then rebuild or add the sender, so the sender's stream id
 * and payload follow the capture. getInfo measures bitrate from the sender.
 */
package com.weldenor.media.stream;

import com.weldenor.media.base.Node;
import com.weldenor.media.capture.AudioCapture;
import com.weldenor.media.capture.AudioCaptureAndroid;
import com.weldenor.media.dispatcher.DistSenderAA;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.webrtcvoe.WebRtcVoe;

import java.util.ArrayList;

public class AudioOutputStream extends BaseIOStream {
    public final String TAG = getClass().getSimpleName();
    public ArrayList<Node> mArray = new ArrayList<>();

    public AudioCapture mCapture;
    public DistSenderAA mSender;

    public NetManager mNetBase;
    public StreamInfo info;

    public AudioOutputStream(long sid, int bitRate, WebRtcVoe.AudioEncTypes type,
                             boolean onlyCapture, NetManager nBase) {
        info = new StreamInfo();

        // init calls createCapture, which subclasses override, so an override runs before the
        // subclass constructor body and must not rely on subclass state.
        init(bitRate, type, sid, onlyCapture, nBase);
    }

    public void init(int bitRate, WebRtcVoe.AudioEncTypes type, long sid, boolean onlyCapture, NetManager nBase) {
        mCapture = createCapture(bitRate, type);
        if (onlyCapture) {
            mArray.clear();
            mArray.add(mCapture);
        } else {
            // The sender takes the same arguments that changeStreamID later uses to rebuild it:
            // 48000, the bitrate and the codec payload.
            mSender = new DistSenderAA(sid, 48000, bitRate, type.getPayload(), nBase);

            mCapture.link(mSender, 0);

            //lock需要释放的模块
            mArray.clear();
            mArray.add(mCapture);
            mArray.add(mSender);
        }

        info.setMid(sid);
        // The format is read from the capture once here, and change() refreshes it after the codec
        // changes.
        info.setFormat(mCapture.getFormatStr());
        info.setDirection("up");

        mNetBase = nBase;
    }


    public AudioCapture createCapture(int bitRate, WebRtcVoe.AudioEncTypes type) {
        return new AudioCaptureAndroid(bitRate, type);
    }

    public void create() {
        MLog.i(TAG, "node list ######################################## create " + TAG);
        // Reverse order creates the sender before the capture that pushes data into it.
        for (int i = mArray.size() - 1; i >= 0; i--) {
            mArray.get(i).create();
        }
    }

    public void release() {
        MLog.i(TAG, "node list ######################################## release " + TAG);
        for (Node node : mArray) {
            node.destroy();
        }
        mArray.clear();
        mCapture = null;
        mSender = null;
    }

    public void setBitRate(int bitRate) {
        if (mCapture != null) {
            mCapture.setBitRate(bitRate);
        }
    }

    public int getBitRate() {
        return mCapture != null ? mCapture.getBitRate() : 0;
    }

    public void setStreamID(long streamID) {
        if (mSender != null) {
            mSender.setStreamID(streamID);
        }
    }

    public void change(long streamID, int bitRate, WebRtcVoe.AudioEncTypes encTypes) {
        if (mCapture != null) {
            mCapture.setBitRate(bitRate);
            mCapture.setEncTypes(encTypes);
        }

        // The capture is retuned first because changeStreamID reads the capture's bitrate and
        // payload, both to compare them and to build the new sender.
        changeStreamID(streamID);

        info.setMid(streamID);
        info.setFormat(mCapture.getFormatStr());
    }

    @Override
    public StreamInfo getInfo(long timeMs) {
        if (mSender != null && timeMs > 0) {
            // Bitrate in bits per millisecond; an interval of 0 (a one-shot read) measures none.
            info.setBitrate((int) (mSender.getDataSumDiff() * 8 / timeMs));
        }
        return info;
    }

    public long getStreamID() {
        return (mSender != null) ? mSender.getStreamID() : 0;
    }

    public int getMicIntensity() {
        return mCapture != null ? mCapture.getMicIntensity() : 0;
    }

    public void changeStreamID(long streamID) {
        if (mSender != null) {
            // Same id and payload means nothing to rebuild.
            long oldId = getStreamID();
            // For example, when the id stays the same but the codec payload changes, the sender is
            // still rebuilt.
            if (oldId == streamID && mSender.getPayload() == mCapture.getEncTypes().getPayload()) {
                return;
            }

            // The new sender takes bitrate and payload from the capture and NetManager from the
            // old sender.
            DistSenderAA tmpSender = new DistSenderAA(streamID, 48000,
                    mCapture.getBitRate(), mCapture.getEncTypes().getPayload(), mSender.getNetManager());
            // The old sender is destroyed and removed from the list before it is replaced, so
            // release() does not destroy it a second time.
            mSender.destroy();
            mArray.remove(mSender);

            mSender = tmpSender;
            mCapture.link(mSender, 0);
            mArray.add(mSender);

            // The new sender is created here because the stream's create() only started the nodes
            // that were listed at that time.
            mSender.create();
        } else if (mCapture != null) {
            mSender = new DistSenderAA(streamID, 48000,
                    mCapture.getBitRate(), mCapture.getEncTypes().getPayload(), mNetBase);

            mCapture.link(mSender, 0);

            //lock需要释放的模块
            mArray.clear();
            mArray.add(mCapture);
            mArray.add(mSender);

            mSender.create();
        }
    }

    public boolean isOnlyCapture() {
        // True only while the capture exists without a sender; after release() both are null and
        // the result is false.
        return mCapture != null && mSender == null;
    }
}
