/*
 * Swaps in YUVInputThread through createInputThread, keeping the parent's queue, parsing,
 * key-frame gate, input path and pacing, but replacing codec setup and output draining. Decoded
 * buffers and each new output size are pushed to _sendYuvBuffer and _sendYuvInfo instead of being
 * drawn. Key-frame requests are posted to the main thread through mHandler, which onCreate
 * creates, so requestIFrame depends on onCreate having run.
 */
package com.weldenor.media.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.sdk.WeldenorJni;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Variant that decodes without a surface and passes each decoded frame and its size to WeldenorJni.
 */
public class VideoDecoderAndroidSyncYuv extends VideoDecoderAndroidSync{
    public final String TAG = VideoDecoderAndroidSyncYuv.class.getSimpleName();
    public Handler mHandler;
    public class YUVInputThread extends VideoDecoderAndroidSync.InputThread {

        @Override
        public void createDecoder(int playLoad) {
            // Unlike the parent, this ignores the view and sets neither format nor the input
            // timeout, so the timeout stays at its initial 200000 µs. It configures a null surface
            // with an explicit KEY_COLOR_FORMAT. mediaCodec is set only after start succeeds;
            // unknown payloads leave it null, and run retries on the next decodable frame.
            MLog.i(TAG, "start mediacodec mid=" + streamId + " playLoad" + playLoad);
            try {
                String codec = "video/avc";
                if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue()) {
                    codec = "video/avc";
                } else if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_DH.getValue()) {
                    codec = "video/avc";
                } else if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_GBE.getValue()) {
                    codec = "video/avc";
                } else if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H265.getValue()) {
                    codec = "video/hevc";
                } else {
                    //TODO 其他编码类型如何处理
                    return;
                }
                MediaCodec decoder = MediaCodec.createDecoderByType(codec);
                final MediaFormat mFormat =
                        MediaFormat.createVideoFormat(codec, m_max_width, m_max_height);
                mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, m_frameRate);
                mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, 47);
                // A null surface keeps decoded frames in output buffers, where dequeueOutput reads
                // them.
                decoder.configure(mFormat, null, null, 0);
                decoder.start();
                mediaCodec = decoder;
                MLog.i(TAG, "start mediacodec success mid=" + streamId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int dequeueOutput() {
            // Same two-poll loop as the parent, but each ready buffer is passed to _sendYuvBuffer
            // and then released with render false. A format change also reports the new width and
            // height through _sendYuvInfo.
            int outputBufferIndex = -1;
            int repeat = 2;
            while (repeat-- > 0) {
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 100);
                if (outputBufferIndex >= 0) {
                    // The buffer is handed over before releaseOutputBuffer returns it to the
                    // codec, after which its contents must not be read.
                    WeldenorJni._sendYuvBuffer(mediaCodec.getOutputBuffers()[outputBufferIndex]);
                    mediaCodec.releaseOutputBuffer(outputBufferIndex,false);
                    continue;
                }
                switch (outputBufferIndex) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        MLog.i(TAG, "INFO_OUTPUT_BUFFERS_CHANGED mid=" + streamId);
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        MLog.i(TAG, "INFO_OUTPUT_FORMAT_CHANGED mid=" + streamId);
                        try {
                            MediaFormat mediaFormat = mediaCodec.getOutputFormat();
                            m_real_width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                            m_real_height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                            WeldenorJni._sendYuvInfo(m_real_width, m_real_height);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;
                    default:
                        MLog.d(TAG, "H264Decode, outputBufferIndex" +
                                outputBufferIndex + " mid=" + streamId);
                        break;
                }
                break;
            }

            return outputBufferIndex;
        }

        @Override
        public int doDecode(ByteBuffer mBuffer,int offset, int len, boolean isEnd) {
            return super.doDecode(mBuffer, offset, len, isEnd);
        }

        @Override
        public void onThreadStart() {
            super.onThreadStart();
        }

        @Override
        public void onThreadStop() {
            super.onThreadStop();
        }
    }

    public FileOutputStream fileOutputStream = null;
    @Override
    public InputThread createInputThread() {
        return new YUVInputThread();
    }

    public VideoDecoderAndroidSyncYuv(long streamId, View view, VideoDecoderCallback callback) {
        super(streamId, view, callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Main-looper Handler so that key-frame callbacks run on the UI thread; requestIFrame
        // posts to it.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(fileOutputStream != null){
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileOutputStream = null;
        }
    }

    @Override
    public void requestIFrame() {
        // Builds the Runnable once and reuses it. Each call posts it to the main thread, where it
        // calls onNeedIFrame if a callback is set at that moment. Calls come from the decode
        // thread in doDecode and run.
        if(requestIRunnable == null)
        requestIRunnable = new Runnable(){

            @Override
            public void run() {
                if(mCallback != null)
                    mCallback.onNeedIFrame();
            }
        };

        mHandler.post(requestIRunnable);
    }

    @Override
    public void startThread() {
        super.startThread();
    }

}
