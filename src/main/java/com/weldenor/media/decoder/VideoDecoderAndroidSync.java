/*
 * Decodes a queued video stream on its own thread with a synchronous MediaCodec loop that draws
 * frames to the view's surface. Callers push packets through onReceiveData into dataList, which is
 * capped at LIMIT and locked by synchronizing on the list itself. On each pass the InputThread
 * removes one packet, parses it with RakNet.parseVideo and waits for a key frame (frame_type 1).
 * It then builds or rebuilds the decoder when the payload type changes, queues the payload, drains
 * output and sleeps to pace frames. Packets taken from the list, and those discarded on overflow
 * or clear, go back through mCallback.onAddCache; onDataIn drops data while no thread exists.
 */
package com.weldenor.media.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RaknetDHData;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

public class VideoDecoderAndroidSync extends VideoDecoderAndroid {
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Holds the codec and per-stream decode state, all driven from run(); exit is volatile because
     * startThread and stopThread set it from another thread.
     */
    public class InputThread extends Thread {
        public MediaCodec mediaCodec = null;
        public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        /**
         * Starts true so the loop does not run until startThread clears it; setting it again ends
         * the loop after the current pass.
         */
        public volatile boolean exit = true;
        public Surface mSurface;
        public FileOutputStream fileOutputStream = null;
        public FileChannel mFileChannel = null;
        public RaknetDHData mDHData =  new RaknetDHData();
        /**
         * While true, packets are parsed and returned but not decoded; set on parse errors and on
         * input-buffer timeouts, cleared only by a packet with frame_type 1.
         */
        public boolean needIFrame = true;
        /**
         * Counts non-key frames skipped while waiting; every 100th one repeats the key-frame
         * request.
         */
        public int wait_for_I_index = 0;
        public int mPayLoad = -1;
        /**
         * smartSleep shortens its pause to 5 ms when this is below -1.
         */
        public int decode_result = 0;
        /**
         * Millisecond base that the next frame's interval is measured from; smartSleep moves it
         * forward by each sleep.
         */
        public long lastTime = 0;
        public int index = 0;
        public int m_frame_count = 0;
        /**
         * Target frame interval in ms, recomputed in run as 1000 / frame rate.
         */
        public int sleep_time = 30;
        public boolean isEnd = false;
        /**
         * Input timeouts since the last successful dequeue; the third one releases the codec so
         * run rebuilds it after the next key frame.
         */
        public int needRelease = 0;
        /**
         * Microseconds; startMediaCodec sets 200000 for the H.264 types and 300000 for H.265.
         */
        public int dequeueInput_timeoutUs = 200000;

        /**
         * Paces the loop to about one frame per sleep_time ms, measured from lastTime. An empty
         * list or a key-frame wait sleeps a flat 10 ms, and a decode result below -1 sleeps 5 ms.
         * Otherwise the rest of the interval is slept, cut by 2 ms per queued packet when 2 or 3
         * wait, and cut to zero when more than 3 wait. Example: sleep_time 40, 25 ms since
         * lastTime, 3 queued: 40 - 25 = 15, minus 6 = 9 ms.
         */
        private void smartSleep(int listSize) throws Exception {
            if (listSize == 0 || needIFrame) {
                lastTime += 10;
                Thread.sleep(10);
                return;
            }
            if (decode_result < -1) {
                lastTime += 5;
                Thread.sleep(5);
                return;
            }
            long currentTime = System.currentTimeMillis();
            long delaystime = currentTime - lastTime;
            long sleeptime = sleep_time - (delaystime);
            if (sleeptime > 0) {
                if(listSize > 1){
                    if ((listSize) > 3) {
                        if ((listSize) > 10) {
                            MLog.w(TAG, "dataList mid=" + streamId + " size=" + listSize);
                        }
                        sleeptime = 0;
                    } else {
                        sleeptime -= (listSize * 2);
                    }
                }
                if(sleeptime > 0){
                    Thread.sleep(sleeptime);
                }
                // lastTime becomes the end of this sleep, which is the base for the next frame's
                // interval.
                lastTime = currentTime + sleeptime;
            }else {
                // Already behind schedule, so only yield 5 ms.
                Thread.sleep(5);
                lastTime = currentTime + 5;
            }
            // Logs the queue size about once every 600 paced passes; the early returns above do
            // not count.
            if (index > 600) {
                index = 0;
                MLog.d(TAG, "dataList mid=" + streamId + " size=" + listSize);
            }
            index++;
        }

        /**
         * Maps the payload type to a MIME type, then creates a decoder sized m_max_width by
         * m_max_height at m_frameRate that renders into surface. mediaCodec is set only after
         * start succeeds. An unknown payload returns with format empty and mediaCodec untouched.
         * An exception releases the partly built decoder.
         */
        private void startMediaCodec(Surface surface, int playLoad) {
            MLog.i(TAG, "start mediacodec mid=" + streamId + " playLoad" + playLoad);
            MediaCodec decoder = null;
            try {
                String codec = "video/avc";
                if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue()) {
                    codec = "video/avc";
                    // format is the outer class's field, which getFormat returns.
                    format = "h264";
                    dequeueInput_timeoutUs = 200000;
                } else if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_DH.getValue()) {
                    codec = "video/avc";
                    format = "h264";
                    dequeueInput_timeoutUs = 200000;
                } else if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_GBE.getValue()) {
                    codec = "video/avc";
                    format = "h264";
                    dequeueInput_timeoutUs = 200000;
                } else if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H265.getValue()) {
                    codec = "video/hevc";
                    format = "h265";
                    dequeueInput_timeoutUs = 300000;
                }else{
                    //TODO 其他编码类型如何处理
                    format = "";
                    return;
                }
                decoder = MediaCodec.createDecoderByType(codec);
                final MediaFormat mFormat =
                        MediaFormat.createVideoFormat(codec, m_max_width, m_max_height);
                mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, m_frameRate);
                // Passing the surface here is what makes dequeueOutput's release-with-render draw
                // frames on screen.
                decoder.configure(mFormat, surface, null, 0);
                decoder.start();
                mediaCodec = decoder;
                MLog.i(TAG, "start mediacodec success mid=" + streamId);
            } catch (Exception e) {
                e.printStackTrace();
                if (decoder != null) {
                    decoder.release();
                }
            }
        }

        /**
         * Picks the surface from the view held in textureView. A TextureView needs an available
         * SurfaceTexture, which is wrapped in a new Surface kept in mSurface so releaseDecoder can
         * free it. A SurfaceView's holder surface is used directly and is not stored. If the
         * surface isn't ready the codec stays null, and run tries again on the next decodable
         * frame.
         */
        public void createDecoder(int playLoad) {
            //显示格式判断
            if (textureView instanceof TextureView) {
                TextureView mTextureView = (TextureView) textureView;
                if (mTextureView.isAvailable()) {
                    mSurface = new Surface(mTextureView.getSurfaceTexture());
                    startMediaCodec(mSurface, playLoad);
                } else {
                    MLog.e(TAG, "createDecoder but Surface no ready ,mid=" + streamId);
                }
            } else if (textureView instanceof SurfaceView) {
                SurfaceView mSurfaceView = (SurfaceView) textureView;
                boolean isValid = mSurfaceView.getHolder().getSurface().isValid();
                if (isValid) {
                    startMediaCodec(mSurfaceView.getHolder().getSurface(), playLoad);
                } else {
                    MLog.e(TAG, "createDecoder but Surface no ready ,mid=" + streamId);
                }
            } else {
                MLog.e(TAG, "createDecoder but View not support");
            }
        }

        /**
         * Releases the Surface this thread created, then stops and releases the codec; nulling
         * both makes a repeat call skip them and lets run's mediaCodec == null check rebuild the
         * codec.
         */
        private void releaseDecoder() {
            MLog.i(TAG, "releaseDecoder start mid=" + streamId);
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            if (mediaCodec != null) {
                mediaCodec.stop();
                mediaCodec.release();
                mediaCodec = null;
            }
            MLog.i(TAG, "releaseDecoder end mid=" + streamId);
        }

        /**
         * Polls output at most twice with a 100 µs timeout. Each ready buffer is released with
         * render true, which draws it, and then the loop polls again. Any status code ends the
         * loop after it is handled; a format change updates m_real_width and m_real_height.
         * Returns the last index or status.
         */
        public int dequeueOutput() {
            int outputBufferIndex = -1;
            int repeat = 2;
            while (repeat-- > 0) {
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 100);
                if (outputBufferIndex >= 0) {
                    mediaCodec.releaseOutputBuffer(outputBufferIndex, true);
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

        /**
         * Copies len bytes of mBuffer from offset into a codec input buffer and queues them with a
         * pts taken from the frame count. Returns 0 with no codec and -1 when it gives up after a
         * timeout; otherwise it returns the dequeueInputBuffer result.
         */
        public int doDecode(ByteBuffer mBuffer, int offset, int len, boolean isEnd) {
            if (mediaCodec == null)return 0;

            //seek second
            if(this.isEnd && !isEnd){
                // A codec that was sent end-of-stream is flushed before ordinary input resumes;
                // this.isEnd holds the previous call's flag.
                mediaCodec.flush();
            }

            int inIndex = mediaCodec.dequeueInputBuffer(dequeueInput_timeoutUs);
            // A timeout while decoding drops back to waiting for a key frame and asks for one. If
            // needIFrame is already set, nothing is queued and the negative index is returned.
            if (inIndex < 0) {
                MLog.e(TAG, "dequeueInputBuffer " + inIndex + " mid=" + streamId);
                if(!needIFrame){
                    needIFrame = true;
                    needRelease ++;
                    if(needRelease > 2){
                        releaseDecoder();
                    }
                    requestIFrame();
                    return -1;
                }
            } else {
                // API 21 and above fetch a single input buffer by index; older levels index into
                // the getInputBuffers array.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final ByteBuffer mInBuffer = mediaCodec.getInputBuffer(inIndex);
                    if (mInBuffer != null) {
                        int code = DHMedia.putDataToByteBuffer(mBuffer, mInBuffer, offset, len);
                        // Only a successful copy advances the frame count and queues the buffer.
                        if(code >= 0){
                            mInBuffer.position(0);
                            mInBuffer.limit(len);
                            ++m_frame_count;

                            if(isEnd){
                                // Microseconds: frame 50 at 25 fps gives 50 * 1000000 / 25 =
                                // 2000000, i.e. 2 s.
                                long pts = m_frame_count * 1000000L / m_frameRate;
                                mediaCodec.queueInputBuffer(inIndex, 0, len,
                                        pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            }else {
                                long pts = m_frame_count * 1000000L / m_frameRate;
                                mediaCodec.queueInputBuffer(inIndex, 0, len, pts, 0);
                            }
                            // Remembered so that the next non-end call flushes first.
                            this.isEnd = isEnd;
                        }
                    }
                } else {
                    final ByteBuffer[] mInputBuffers = mediaCodec.getInputBuffers();
                    final ByteBuffer mInBuffer = mInputBuffers[inIndex];
                    if (mInBuffer != null) {
                        int code = DHMedia.putDataToByteBuffer(mBuffer, mInBuffer,offset,len);
                        if (code >= 0) {
                            mInBuffer.position(0);
                            mInBuffer.limit(len);
                            ++m_frame_count;

                            if (isEnd) {
                                mediaCodec.queueInputBuffer(inIndex, 0, len,
                                        m_frame_count * 1000000L / m_frameRate,
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            } else {
                                mediaCodec.queueInputBuffer(inIndex, 0, len,
                                        m_frame_count * 1000000L / m_frameRate, 0);
                            }
                            this.isEnd = isEnd;
                        }
                    }
                }
                // Any successful dequeue resets the timeout count that leads to releasing the
                // codec.
                needRelease = 0;
            }

            // In debug logging mode the raw payload is appended to IN_<streamId>_decoder.h264 on
            // external storage; leaving debug mode closes the file.
            if (MLog.isDebug()) {
                if (fileOutputStream == null) {
                    try {
                        fileOutputStream =
                                new FileOutputStream(Environment.getExternalStorageDirectory()
                                        + "/IN_" + streamId + "_decoder.h264", true);
                        mFileChannel = fileOutputStream.getChannel();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (mFileChannel != null) {
                        // Narrows mBuffer to the payload so the channel writes only those bytes;
                        // this changes the caller's buffer position and limit.
                        mBuffer.position(offset);
                        mBuffer.limit(offset + len);
                        mFileChannel.write(mBuffer);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                if (fileOutputStream != null) {
                    if(mFileChannel != null){
                        try {
                            mFileChannel.close();
                            mFileChannel = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        fileOutputStream.close();
                        fileOutputStream = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return inIndex;
        }

        @Override
        public void run() {
            MLog.d(TAG, "InputThread start" + streamId);
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            this.setName("InputThread-" + streamId);
            onThreadStart();
            // Seeds the pacing base for smartSleep.
            lastTime = System.currentTimeMillis();
            while (!exit) {
                ByteBuffer temp = null;
                int listSize = 0;
                //parse data
                synchronized (dataList) {
                    // The size is read before removal, so smartSleep's count includes this packet.
                    listSize = dataList.size();
                   if(listSize > 0){
                       temp = dataList.remove(0);
                   }
                }

                if(temp != null) {
                    int error = RakNet.parseVideo(temp, temp.limit(), mDHData);
                    // A parse failure during decoding (-2 is logged as a lost sequence) discards
                    // all queued packets, requests a key frame and starts waiting for one; while
                    // already waiting, failures are not logged.
                    if (error < 0) {
                        if(!needIFrame){
                            if(error == -2){
                                MLog.e(TAG, "onData seq lost "+streamId);
                            }else{
                                MLog.e(TAG, "onData data error "+streamId);
                            }
                            clearList();
                            requestIFrame();
                        }
                        needIFrame = true;
                    }
                    if (needIFrame) {
                        if (mDHData.frame_type == 1) {
                            MLog.d(TAG, "InputThread get I frame mid="+streamId);
                            needIFrame = false;
                            wait_for_I_index = 0;
                        } else {
                            ++wait_for_I_index;
                            if(wait_for_I_index % 100 == 0){
                                requestIFrame();
                            }
                        }
                    }
                    if(!needIFrame) {
                        //frame rate judge
                        if (mDHData.frame_rate > 0 && mDHData.frame_rate != m_frameRate) {
                            MLog.d(TAG, "streamId=" + streamId + " rate=" + mDHData.frame_rate);
                            m_frameRate = mDHData.frame_rate;
                            // Integer interval: 25 fps gives 40 ms, 30 fps gives 33 ms.
                            sleep_time = 1000 / m_frameRate;
                        }

                        //init mediacodec
                        if (mediaCodec == null || mPayLoad != mDHData.payload_type) {
                            // A missing codec or a payload type change rebuilds the decoder for
                            // the new type.
                            mPayLoad = mDHData.payload_type;
                            releaseDecoder();
                            createDecoder(mPayLoad);
                        }

                        //do decode
                        try {
                            // A key frame that reports frame_rate 0 is queued with the
                            // end-of-stream flag; the next ordinary frame then makes doDecode
                            // flush the codec.
                            if (mDHData.frame_type == 1 && mDHData.frame_rate == 0) {
                                decode_result = doDecode(temp,
                                        mDHData.payload_off, mDHData.payload_len, true);
                            } else {
                                decode_result = doDecode(temp,
                                        mDHData.payload_off, mDHData.payload_len, false);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            mInputThread.exit = true;
                        }
                    }
                    if (mCallback != null) {
                        // Each parsed packet, whether decoded or skipped, goes back to the
                        // caller's cache here.
                        mCallback.onAddCache(temp);
                    }
                }

                if(mediaCodec != null){
                    // Output is drained on every pass, even with no new input, so already queued
                    // frames still come out.
                    dequeueOutput();
                }

                //next input smart sleep
                if (!mInputThread.exit) {
                    // Pacing is skipped once exit is set, so shutdown is not delayed by a sleep.
                    try {
                        smartSleep(listSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            onThreadStop();
            releaseDecoder();
        }

        /**
         * Hook that runs on the decode thread before the loop; empty here, with onThreadStop as
         * its counterpart after the loop.
         */
        public void onThreadStart(){
            //dummy
        }

        public void onThreadStop(){
            //dummy
        }
    }


    /**
     * Queue limit; reaching it empties the whole queue rather than dropping one packet.
     */
    public static final int LIMIT = 12;
    /**
     * Packets awaiting decode; every access synchronizes on this list, which the feeding thread
     * and InputThread share.
     */
    public final List<ByteBuffer> dataList = new LinkedList<>();
    /**
     * Set by startMediaCodec to "h264" or "h265", and to empty for an unknown payload.
     */
    public String format = "";

    /**
     * Non-null while a decode thread exists; onDataIn checks it to drop data when stopped.
     */
    public volatile InputThread mInputThread;


    public VideoDecoderAndroidSync(long streamId, View view, VideoDecoderCallback callback) {
        super(streamId, view, callback);
    }

    //for sub class yuv
    public InputThread createInputThread(){
        return new InputThread();
    }

    @Override
    public String getFormat() {
        return format;
    }

    @Override
    public boolean onReceiveData(ByteBuffer byteBuffer, int len, int playLoad) {
        // Returns true when the packet was queued. Returns false when the queue was full, in which
        // case the packet and everything queued went back through onAddCache. Example: with 12
        // queued, the 13th and all 12 are returned and the list ends empty.
        boolean isNeedRelease = true;
        synchronized (dataList) {
            if (dataList.size() >= LIMIT) {
                MLog.e(TAG, "dataList mid=" + streamId + " size > " + LIMIT);
                if (mCallback != null) {
                    mCallback.onAddCache(byteBuffer);
                }

                //清除超过限制的缓存列表
                while (!dataList.isEmpty()) {
                    ByteBuffer temp = dataList.remove(0);
                    if (mCallback != null) {
                        mCallback.onAddCache(temp);
                    }
                }
                isNeedRelease = false;
            } else {
                // Caps the buffer at len, because run passes temp.limit() to parseVideo as the
                // data length.
                byteBuffer.limit(len);
                dataList.add(byteBuffer);
            }
        }
        return isNeedRelease;
    }

    @Override
    public void startThread() {
        // Drops stale packets before starting; a thread that already exists is kept as is.
        clearList();

        if (mInputThread == null) {
            mInputThread = createInputThread();
            mInputThread.exit = false;
            mInputThread.start();
        }

        super.startThread();
    }

    @Override
    public void stopThread() {
        // Sets exit and joins, so the loop finishes its pass and releases the codec before the
        // list is cleared.
        super.stopThread();

        if (mInputThread != null) {
            mInputThread.exit = true;
            try {
                mInputThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInputThread = null;
        }

        clearList();
    }

    /**
     * Empties the queue under its lock and returns each packet through onAddCache.
     */
    private void clearList() {
        synchronized (dataList) {
            while (!dataList.isEmpty()) {
                ByteBuffer temp = dataList.remove(0);
                if (mCallback != null) {
                    mCallback.onAddCache(temp);
                }
            }
        }
    }

    @Override
    public void onDataIn(InputBufferData data) {
        // With no decode thread, the buffer goes straight back to the cache instead of reaching
        // the base class.
        if (mInputThread == null) {
            if (mCallback != null) {
                mCallback.onAddCache(data.buffer);
            }
            return;
        }
        super.onDataIn(data);
    }

}
