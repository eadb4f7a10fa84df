/*
 * Applies per-channel video encoding changes through the SDK's video control. Until the SDK has
 * returned the current encode settings, requests wait in EncoderDataList. The first request queued
 * starts getEncode, and its callback caches the settings and flushes the queue. After that,
 * addRequest goes straight to sendRequest. sendRequest compares the request with the cached
 * main-format video of that channel, skips the call if nothing would change, and otherwise merges
 * the set fields and sends them with setAVEncode2.
 */
package com.weldenor.media.utils;

import com.weldenor.media.log.MLog;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.AVEncode2;
import com.weldenor.sdk.video.IVideoControl;

import java.util.LinkedList;

public class TS2000Helper {
    public static final String TAG = "TS2000";
    /**
     * Holds requests that arrived before global_avEncode was set. It is also the lock guarding
     * both the queueing in addRequest and the flush in getEncode.
     */
    public static final LinkedList<EncoderData> EncoderDataList = new LinkedList<>();
    /**
     * Null until the first getAVEncode callback. volatile lets addRequest on another thread see
     * the value the callback stores. Nothing here resets it.
     */
    public static volatile AVEncode global_avEncode = null;

    public static void addRequest(EncoderData encoderData) {
        if (global_avEncode == null) {
            synchronized (EncoderDataList) {
                EncoderDataList.add(encoderData);
                // Only the request that brings the queue to size 1 starts a fetch. Example: three
                // calls before the reply give sizes 1, 2 and 3, and cause a single getAVEncode
                // call.
                if (EncoderDataList.size() == 1) {
                    getEncode();
                }
            }
        } else {
            sendRequest(encoderData);
        }
    }

    public static void getEncode() {
        // 获取通道编码参数
        Weldenor.getIVideoControl().getAVEncode(new IVideoControl.CallBack<AVEncode>() {

            @Override
            public void callback(final AVEncode encode) {
                MLog.d(TAG, "getAVEncode AVEncode" + encode);
                // Set before the flush, so requests that arrive from here on bypass the queue.
                global_avEncode = encode;
                synchronized (EncoderDataList) {
                    // Flush the requests queued while the encode parameters were being fetched
                    for (EncoderData encoderData : EncoderDataList) {
                        // Runs while holding the list lock, then takes the class lock of
                        // sendRequest. The locks are always taken in that order.
                        sendRequest(encoderData);
                    }
                    // Cleared after the loop rather than removed inside it, because removing
                    // during a for-each would break the iteration.
                    EncoderDataList.clear();
                }
            }
        });
    }

    /**
     * Drops every queued request for the channel. Requests already sent are not affected. The i--
     * keeps the index on the element that slid into the removed slot, so two adjacent matches are
     * both removed.
     */
    public static void removeRequest(int channel) {
        synchronized (EncoderDataList) {
            for (int i = 0; i < EncoderDataList.size(); i++) {
                EncoderData encoderData = EncoderDataList.get(i);
                if (encoderData.channel == channel) {
                    EncoderDataList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Synchronized on the class, so only one request at a time reads and edits the cached
     * settings.
     */
    public synchronized static void sendRequest(EncoderData encoderData) {
        if (global_avEncode == null) {
            MLog.e(TAG, "getAVEncode global_avEncode == null");
            return;
        }
        if (encoderData.channel < 0) {
            MLog.e(TAG, "mEncoderData.channel=" + encoderData.channel);
            return;
        }
        AVEncode.Video Video = null;
        // The Video object below is edited in place inside this cache. Later comparisons therefore
        // see this request's values even before the device answers.
        AVEncode avEncode = global_avEncode;
        try {
            // Any exception in this lookup chain, for example an empty MainFormat list, leaves
            // Video null, which ends in the error log below.
            Video = avEncode.table.get(encoderData.channel).MainFormat.get(0).Video;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Video != null) {
            // A zero / null value in the request means "keep the current value"
            if ((Video.BitRate == encoderData.bitrate || encoderData.bitrate == 0)
                    && (Video.FPS == encoderData.frameRate || encoderData.frameRate == 0)
                    && (Video.Height == encoderData.height || encoderData.height == 0)
                    && (Video.Width == encoderData.width || encoderData.width == 0)
                    && (Video.GOP == encoderData.GOP || encoderData.GOP == 0)
                    && (Video.Compression != null && Video.Compression.equals(encoderData.compression) || encoderData.compression == null)
                    && "CBR".equals(Video.BitRateControl)) {
                // Reached only when every field is either unset or equal to the cached value, and
                // the mode is already CBR. Example: the cache holds 1920x1080 at 25 FPS, CBR, and
                // the request has width 1920, frameRate 25 and all other fields 0 or null. That
                // request sends nothing.
                MLog.d("getAVEncode() " + encoderData.channel + " same old, do nothing");
                return;
            }


            // Only fields that are set overwrite cached values. A request whose fields all match,
            // but where the mode is not CBR, still reaches this point and sends.
            if (encoderData.bitrate != 0) {
                Video.BitRate = encoderData.bitrate;
            }
            if (encoderData.frameRate != 0) {
                Video.FPS = encoderData.frameRate;
            }
            if (encoderData.height != 0) {
                Video.Height = encoderData.height;
            }
            if (encoderData.width != 0) {
                Video.Width = encoderData.width;
            }
            if (encoderData.GOP != 0) {
                Video.GOP = encoderData.GOP;
            }
            if (encoderData.compression != null) {
                Video.Compression = encoderData.compression;
            }
            // Profile and rate control are forced on every send, whatever the request holds.
            Video.Profile = "High";
            Video.BitRateControl = "CBR";
            AVEncode2 avEncode2 = new AVEncode2();
            avEncode2.name = "Encode";
            avEncode2.Video = Video;
            avEncode2.channel = encoderData.channel;
            // The callback only logs, so the result of the set call is never checked.
            Weldenor.getIVideoControl().setAVEncode2(avEncode2, new IVideoControl.CallBack<Boolean>() {
                @Override
                public void callback(Boolean b) {
                    MLog.d("setAVEncode callback");
                }
            });
        } else {
            MLog.e("AVEncode == null");
        }
    }

    /**
     * One requested change. An int field of 0, or a null compression, means "keep that setting". A
     * request built with the one-argument constructor is skipped only if the channel is already
     * CBR.
     */
    public static class EncoderData {
        /**
         * Values for compression, matched against the cached Compression with equals.
         */
        public static final String H264 = "H.264";
        public static final String H265 = "H.265";
        public int channel;
        public int GOP;
        public int height;
        public int width;
        public String compression;
        public int bitrate;
        public int frameRate;

        public EncoderData(int channel) {
            this.channel = channel;
        }

        public EncoderData(int channel, int width, int height, int bitrate, int frameRate, int GOP, String compression) {
            this.channel = channel;
            this.width = width;
            this.height = height;
            this.bitrate = bitrate;
            this.frameRate = frameRate;
            this.GOP = GOP;
            this.compression = compression;
        }
    }
}
