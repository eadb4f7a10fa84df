/*
 * Decodes a video stream in software on a dedicated thread. onReceiveData queues incoming buffers
 * in a bounded list that it shares with InputThread under the list's lock. The thread pops one
 * buffer at a time, parses its header through RakNet, waits for a key frame after any loss,
 * decodes the payload with the FFmpeg decoder and hands every buffer back through onAddCache.
 * startThread and stopThread are driven by the parent's surface lifecycle; they create and join
 * that thread, and decoded YUV planes go to the GL view.
 */
package com.weldenor.media.decoder;

import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.weldenor.ffmpeg.FFmpegJni;
import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiGLSurfaceView;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RaknetDHData;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class VideoDecoderAndroidFFmpeg extends VideoDecoderAndroid {
    public final String TAG = VideoDecoderAndroidFFmpeg.class.getSimpleName();

    /** limit for send frame count to MediaCodec **/
    public static final int LIMIT = 10;

    /** list for media code to decode **/
    public final List<InputBufferData> dataList = new LinkedList<>();


    /** Input thread for receiving video stream data. **/
    public volatile InputThread mInputThread = null;


    public VideoDecoderAndroidFFmpeg(long mid, View textureView, VideoDecoderCallback callback) {
        super(mid, textureView, callback);

    }

    /**
     * Each drained buffer is returned through onAddCache, so the owner gets every buffer back even
     * when it is never decoded.
     */
    private void clearList() {
        synchronized (dataList) {
            while (!dataList.isEmpty()) {
                InputBufferData buff = dataList.remove(0);
                if (mCallback != null) {
                    mCallback.onAddCache(buff.buffer);
                }
            }
        }
    }

    @Override
    public boolean onReceiveData(ByteBuffer buffer, int len, int playLoad) {
        synchronized (dataList) {
            // With 10 buffers already queued, the new buffer and all ten queued ones are handed
            // back, the list is emptied and false is returned. The next buffer then starts from an
            // empty queue.
            if (dataList.size() >= LIMIT) {
                //清空所有数据
                MLog.e(TAG, "dataList mid=" + streamId + " size > " + LIMIT);
                if (mCallback != null) {
                    mCallback.onAddCache(buffer);
                }
                while (!dataList.isEmpty()) {
                    InputBufferData buff = dataList.remove(0);
                    if (mCallback != null) {
                        mCallback.onAddCache(buff.buffer);
                    }
                }
                return false;
            }
            InputBufferData buff = new InputBufferData(buffer, len, playLoad);
            dataList.add(buff);
        }
        return true;
    }

    @Override
    public void startThread() {
        // Buffers left from before the surface existed are flushed first. A new thread starts only
        // when none is alive, so a repeated surface event does not spawn a second one.
        clearList();
        if (mInputThread == null || !mInputThread.isAlive()) {
            mInputThread = new InputThread();
            mInputThread.start();
        }
        super.startThread();
    }

    @Override
    public void stopThread() {
        // The callback hears of the release before the join. The join blocks the caller until
        // run() leaves its loop and releases the decoder.
        super.stopThread();
        if (mInputThread != null) {
            // wait for the input thread to quit
            mInputThread.exit = true;
            try {
                mInputThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInputThread = null;
        }
        // Clearing after the join returns whatever the finished thread left queued.
        clearList();
    }

    @Override
    public void onDataIn(InputBufferData dataIn) {
        // With no running thread nothing would drain the list, so the buffer is returned at once
        // instead of queued.
        if(mInputThread == null) {
            if(mCallback != null){
                mCallback.onAddCache(dataIn.buffer);
            }
            return;
        }
        super.onDataIn(dataIn);
    }

    /**
     * Consumer loop that owns the FFmpeg decoder; the fields below hold parse, key-frame and
     * pacing state for run().
     */
    public class InputThread extends Thread implements com.weldenor.ffmpeg.VideoDecoder.VideoDecoderListener {
        /**
         * Starts as false. A stopThread call that comes before run() starts is kept.
         */
        public volatile boolean exit = false;
        public com.weldenor.ffmpeg.VideoDecoder mediaCodec = null;
        /**
         * Reused for every packet; parseVideo fills in the frame type, frame rate, payload offset
         * and payload length.
         */
        public RaknetDHData mDHData = new RaknetDHData();
        /**
         * Starts true, so nothing is decoded until the first key frame arrives.
         */
        public boolean needIFrame = true;
        public int wait_for_I_index = 0;
        /**
         * Payload type that the current decoder was created for; a change recreates the decoder.
         */
        public int mPayLoad = -1;
        public long lastTime = 0;
        public int index = 0;//检测记录缓冲区的大小信息
        public int decode_result = 0;//解码失败决定休眠时长
        /**
         * Target milliseconds between frames. It is 30 until the stream reports a rate, then 1000
         * / rate, so 25 fps gives 40.
         */
        public int sleep_time = 30;

        /**
         * Only a GLSurfaceView with a valid surface gets a decoder. Otherwise mediaCodec stays
         * null and doDecode returns 0 without decoding.
         */
        private void createDecoder(int playLoad) {
            if (textureView instanceof GLSurfaceView) {
                GLSurfaceView surfaceView = (GLSurfaceView) textureView;
                if (surfaceView.getHolder().getSurface().isValid()) {
                    //非主线程调用...
                    startMediaCodec(((GLSurfaceView) textureView).getHolder().getSurface(), playLoad);
                } else {
                    MLog.e(TAG, "createDecoder but Surface no ready ,mid=" + streamId);
                }
            }

        }

        private int doDecode(ByteBuffer buffer, int offset, int len) {
            if (mediaCodec != null) {
                return mediaCodec.decode(buffer, offset, len);
            }
            return 0;
        }

        /**
         * When no decoder exists, this only logs.
         */
        private void releaseDecoder() {
            MLog.i(TAG, "releaseDecoder start mid=" + streamId);
            if (mediaCodec != null) {
                mediaCodec.release();
                mediaCodec.setListener(null);
                mediaCodec = null;
            }
            MLog.i(TAG, "releaseDecoder end mid=" + streamId);
        }

        /**
         * Paces the loop to the frame interval and shortens the wait when a backlog builds. Take
         * sleep_time 40 and 15 ms since lastTime: normalSleep is 25, with 2 queued it becomes 25 -
         * 4 = 21, and with 4 or more it becomes 0. If the interval has already passed, it sleeps 5
         * ms, and a decode result below -1 also gives 5 ms.
         */
        private void smartSleep(int size) throws Exception {
            // While the queue is empty or a key frame is awaited, it polls every 10 ms and
            // advances lastTime by the same amount.
            if (size == 0 || needIFrame) {
                //没有数据
                lastTime += 10;
                Thread.sleep(10);
                return;
            }
            if (decode_result >= -1) {
                long normalSleep;
                long currentTime = System.currentTimeMillis();
                normalSleep = sleep_time - (currentTime - lastTime);

                if (normalSleep > 0) {
                    //走这里等时长
                    //存在数据
                    if (size > 1) {
                        if (size > 3) {
                            if (size > 8) {
                                MLog.w(TAG, "dataList mid=" + streamId + " size=" + size);
                            }
                            //大于3 并发生快速休眠
                            normalSleep = 0;
                        } else {
                            //有空间  加速休眠
                            normalSleep = normalSleep - size * 2;
                        }
                    }
                    if (normalSleep > 0) {
                        Thread.sleep(normalSleep);
                    }

                    // lastTime moves to the end of this frame's slot, so the next call measures
                    // elapsed time from there.
                    lastTime = currentTime + normalSleep;
                } else {
                    // 走这里特殊处理
                    Thread.sleep(5);
                    lastTime = currentTime + 5;
                }
                // Logs the queue size about once every 600 paced frames.
                if (index > 600) {
                    index = 0;
                    MLog.d(TAG, "dataList mid=" + streamId + " size=" + size);
                }
                index++;
            } else {
                lastTime += 5;
                //解码失败要适当处理 5毫秒
                Thread.sleep(5);
            }
        }

        /**
         * Any previous decoder is released, and this thread registers as the listener, so decoded
         * frames arrive in onDataCallback.
         */
        private void startMediaCodec(Surface surface, int payload) {
            MLog.i(TAG, "start mediacodec mid=" + streamId);
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            mediaCodec = FFmpegJni.getVideoDecoder();
            mediaCodec.init();
            mediaCodec.setListener(this);
        }

        @Override
        public void onDataCallback(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
            m_real_width = width;
            m_real_height = height;
            if (textureView != null) {
                ((HiGLSurfaceView) textureView).setFrameData(width, height, y, u, v);
            }
        }

        @Override
        public void run() {
            // Raises the thread priority; the name carries the stream id for logs.
            android.os.Process.setThreadPriority(-19);
            setName("InputThread-" + streamId);
            lastTime = System.currentTimeMillis();
            while (!exit) {
                InputBufferData data;
                int size = 0;
                data = null;
                // Only the pop is done under the lock, while parsing and decoding run outside it,
                // so onReceiveData is not held up.
                synchronized (dataList) {
                    size = dataList.size();
                    if (size > 0) {
                        data = dataList.remove(0);
                    }
                }
                if (data != null && data.buffer != null) {
                    int parseret = RakNet.parseVideo(data.buffer, data.len, mDHData);
                    // A parse failure while in sync drops the backlog and asks for a key frame,
                    // and -2 is logged as sequence loss. While already waiting, the loop just
                    // keeps waiting.
                    if (parseret < 0) {
                        if (!needIFrame) {
                            if (parseret == -2) {
                                MLog.e("onData seq lost " + streamId);
                            } else {
                                MLog.e("onData data error " + streamId);
                            }
                            clearList();
                            requestIFrame();
                        }
                        needIFrame = true;
                    }
                    if (needIFrame) {//需要等到I帧
                        // Frame type 1 ends the wait. Otherwise every 100th non-key packet repeats
                        // the key-frame request, at counts 100, 200 and so on.
                        if (mDHData.frame_type == 1) {
                            MLog.d(TAG, "InputThread get I frame mid=" + streamId);
                            wait_for_I_index = 0;
                            needIFrame = false;
                        } else {
                            wait_for_I_index++;
                            if (wait_for_I_index % 100 == 0) {
                                requestIFrame();
                            }
                        }
                    }
                    if (!needIFrame) {
                        // A new positive rate from the stream updates m_frameRate and the pacing
                        // interval.
                        if (mDHData.frame_rate > 0 && mDHData.frame_rate != m_frameRate) {
                            MLog.d(TAG, "streamId=" + streamId + " rate=" + mDHData.frame_rate);
                            m_frameRate = mDHData.frame_rate;
                            sleep_time = 1000 / m_frameRate;
                        }
                        // The decoder is built on first use and rebuilt whenever the payload type
                        // changes.
                        if (mediaCodec == null || mPayLoad != data.playLoad) {
                            mPayLoad = data.playLoad;
                            this.releaseDecoder();
                            this.createDecoder(mPayLoad);
                        }
                        try {
                            decode_result = this.doDecode(data.buffer,
                                    mDHData.payload_off, mDHData.payload_len);

                        } catch (Exception e) {
                            e.printStackTrace();
                            MLog.e(TAG, "Exception mediaCodec");
                            // A decode exception ends the loop by setting exit on the current
                            // input thread.
                            mInputThread.exit = true;
                        }
                    }
                    // Every popped buffer goes back through onAddCache, decoded or not.
                    if(mCallback != null){
                        mCallback.onAddCache(data.buffer);
                    }
                }
                try {
                    smartSleep(size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The decoder is released on this thread once the loop ends.
            this.releaseDecoder();
        }
    }
}
