/*
 * Keeps one device's encode configuration in memory and edits it between a read from the device
 * and a write back to it. initEncodeData pulls the "Encode" config for channel 0 into mEncInfo.
 * The update methods then change fields of the stream picked by getFormat, or the OSD titles, only
 * in that cached object. setEncodeConfig packs mEncInfo and sends it back, so edits reach the
 * device only after a successful read and a later setEncodeConfig. strMode and strModeProfile turn
 * display names into the SDK's compression and profile numbers.
 */
package com.weldenor.dahuanet;

import android.util.Log;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.company.NetSDK.CFG_OSD_INFO;
import com.company.NetSDK.CFG_VIDEO_FORMAT;
import com.company.NetSDK.INetSDK;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.LinkedList;

public class EncodeModule {


    public static final String TAG = EncodeModule.class.getSimpleName();
    public long mLoginHandle;

    // Encode配置缓存，使用前通过initEncodeData接口初始化
    public CFG_ENCODE_INFO mEncInfo = new CFG_ENCODE_INFO();

    /**
     * Length in chars, 10 × 1024 = 10240, of the text buffer used both to read and to write the
     * Encode config.
     */
    public final int ENCODE_BUFFER_SIZE = 1024 * 10;

    // 编码模式名称，下标即emCompression的取值
    public LinkedList<String> strMode = new LinkedList<String>();
    /**
     * Profile names: a name's index plus one goes into emProfile, so "H.264 Baseline" gives 1 and
     * "H.264 High" gives 4.
     */
    public LinkedList<String> strModeProfile = new LinkedList<String>();

    public EncodeModule(long LoginHandle) {
        this.mLoginHandle = LoginHandle;
        initLinkedList();
    }

    private byte[] getBytes(char[] chars) {
        Charset cs = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(chars.length);
        cb.put(chars);
        cb.flip();
        ByteBuffer bb = cs.encode(cb);

        return bb.array();

    }

    /**
     * The add order fixes the numeric codes that updateMode writes, so inserting or reordering
     * entries changes what is sent to the device. "H.264" must stay at index 7 to match the fixed
     * value used for profile modes.
     */
    private void initLinkedList() {
        strMode.add("MPEG4");
        strMode.add("MS-MPEG4");
        strMode.add("MPEG2");
        strMode.add("MPEG1");
        strMode.add("H.263");
        strMode.add("MJPG");
        strMode.add("FCC-MPEG4");
        strMode.add("H.264");
        strMode.add("H.265");
        strMode.add("SVAC");
        strModeProfile.add("H.264 Baseline");
        strModeProfile.add("H.264 Main");
        strModeProfile.add("H.264 Extended");
        strModeProfile.add("H.264 High");
    }

    /**
     * 查询配置
     */
    public boolean GetDevConfig(String command, Object obj, long loginHandle, int chID, int bufferLen) {
        // Both steps must succeed for true. The SDK fills a bufferLen-char text buffer for channel
        // chID within 10 s, and ParseData then decodes that text into obj. On either failure a log
        // line names the failing step.
        boolean bRet = false;

        char[] szBuffer = new char[bufferLen];
        if (INetSDK.GetNewDevConfig(loginHandle, command, chID, szBuffer, bufferLen, 0, NetSDKLib.TIMEOUT_10S)) {
            if (INetSDK.ParseData(command, szBuffer, obj, null)) {
                bRet = true;
            } else {
                Log.d(TAG, "Parse " + command + " Config Failed!");
            }
        } else {
            Log.d(TAG, "Get" + command + " Config Failed!");
        }
        return bRet;
    }

    /**
     * Works in the reverse order of GetDevConfig: PacketData serializes obj into the buffer and
     * SetNewDevConfig sends it. If packing fails, nothing is sent.
     */
    public boolean SetDevConfig(String command, Object obj, long loginHandle, int chID, int bufferLen) {
        boolean bRet = false;

        char[] szBuffer = new char[bufferLen];

        if (INetSDK.PacketData(command, obj, szBuffer, bufferLen)) {
            if (INetSDK.SetNewDevConfig(loginHandle, command, chID, szBuffer, bufferLen, 0, 0, NetSDKLib.TIMEOUT_10S)) {
                bRet = true;
            } else {
                Log.d(TAG, "Set " + command + " Config Failed!");
            }
        } else {
            Log.d(TAG, "Packet " + command + " Config Failed!");
        }
        return bRet;
    }

    /**
     * 0 selects the first main stream, and 1 and 2 select the first and second extra streams. Any
     * other value gives null, which each update method taking cameraType treats as a silent no-op
     * and isResolveSame treats as not equal.
     */
    public CFG_VIDEO_FORMAT getFormat(int cameraType) {

        CFG_VIDEO_FORMAT format = null;
        switch (cameraType) {
            case 0:
                format = mEncInfo.stuMainStream[0].stuVideoFormat;
                break;
            case 1:
                format = mEncInfo.stuExtraStream[0].stuVideoFormat;
                break;
            case 2:
                format = mEncInfo.stuExtraStream[1].stuVideoFormat;
                break;
        }

        return format;
    }

    public boolean initEncodeData() {
        if (!GetDevConfig("Encode", mEncInfo, mLoginHandle, 0, ENCODE_BUFFER_SIZE)) {
            Log.d(TAG, "GetDevConfig for CFG_CMD_ENCODE falied in initEncodeData..");
            return false;
        }
        return true;
    }

    /**
     * 设置比特率大小
     *
     * @param bitrate 比特率大小
     */
    public void updateBitRate(int bitrate, int cameraType) {
        //设置比特率大小
        CFG_VIDEO_FORMAT format = getFormat(cameraType);
        if (format != null) format.nBitRate = bitrate;
    }

    /**
     * 设置比特率控制模式
     *
     * @param type 比特率控制模式
     */
    public void updateBitRateControl(int type, int cameraType) {
        CFG_VIDEO_FORMAT format = getFormat(cameraType);
        if (format != null) format.emBitRateControl = type;
    }

    public void updateFps(int nFrameRate, int cameraType) {
        CFG_VIDEO_FORMAT format = getFormat(cameraType);
        if (format != null) format.nFrameRate = nFrameRate;

    }

    public void updateIFrameInterval(int nIFrameInterval, int cameraType) {
        CFG_VIDEO_FORMAT format = getFormat(cameraType);
        if (format != null) format.nIFrameInterval = nIFrameInterval;

    }

    public void updateOSD(boolean bTimeShow) {

        // Switches the channel title and the time title together, setting both flags of each to
        // the same value, for all streams at once.
        mEncInfo.stuChnTitle.bShowEnable = bTimeShow;
        mEncInfo.stuChnTitle.abShowEnable = bTimeShow;

        mEncInfo.stuTimeTitle.bShowEnable = bTimeShow;
        mEncInfo.stuTimeTitle.abShowEnable = bTimeShow;
    }

    public void updateMode(String mode, int cameraType) {
        CFG_VIDEO_FORMAT format = getFormat(cameraType);
        if (format != null) {
            // A plain codec name sets emCompression to its list index, e.g. "H.265" gives 8. The
            // two lists share no names, so at most one branch runs, and an unknown name changes
            // nothing.
            if (strMode.contains(mode)) {
                Log.d(TAG, "mode:" + mode);
                format.emCompression = strMode.indexOf(mode);
                Log.d(TAG, "emCompression:" + strMode.indexOf(mode));
            }
            if (strModeProfile.contains(mode)) {
                Log.d(TAG, " profile  mode:" + mode);
                // H.264 profile模式的压缩方式固定为H.264
                format.emCompression = 7;
                format.abProfile = true;
                format.emProfile = strModeProfile.indexOf(mode) + 1;
                Log.d(TAG, "emProfile:" + (strModeProfile.indexOf(mode) + 1));
            }
        }
    }

    /**
     * 判断分辨率是否相同
     *
     * @param width      宽度
     * @param height     高度
     */
    public boolean isResolveSame(int width, int height, int cameraType) {
        CFG_VIDEO_FORMAT format = getFormat(cameraType);
        if (format != null) {
            Log.d(TAG, "format.nWidth " + format.nWidth + " format.nHeight " + format.nHeight);
            // Compares against the cached config, which reflects the last initEncodeData plus any
            // local updateResolve.
            return format.nWidth == width && format.nHeight == height;
        } else {
            return false;
        }
    }

    public void updateResolve(int width, int height, int cameraType) {
        CFG_VIDEO_FORMAT format = getFormat(cameraType);
        if (format != null) {
            format.nWidth = width;
            format.nHeight = height;
        }
    }

    /**
     * Sends the whole cached mEncInfo for channel 0, so all pending edits go out in one call.
     */
    public boolean setEncodeConfig() {
        return SetDevConfig("Encode", mEncInfo, mLoginHandle, 0, ENCODE_BUFFER_SIZE);
    }
}
