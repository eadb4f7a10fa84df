package com.company.NetSDK;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonParseException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the camera SDK's entry class (its native libraries cannot be had): a plain stand-in
 * of the LangGuo board's built-in IP camera, played in Java without a network. The camera answers at
 * CAMERA_IP:CAMERA_PORT for one account, keeps the "Encode" configuration (streams and title
 * overlays) of its channel, passed to and from the app as JSON text, and once real play starts it
 * streams DH frames (the layout of the media library's DH packager) sized and timed after the
 * played stream's video format, until stopped.
 */
public class INetSDK {
    /** GetLastError codes (the stand-in's own numbering). */
    public static final int ERR_NOT_INIT = 1, ERR_NO_DEVICE = 2, ERR_PASSWORD = 3, ERR_HANDLE = 4,
            ERR_PARAM = 5, ERR_BUFFER = 6;
    public static final String CAMERA_IP = "127.0.0.1";
    public static final int CAMERA_PORT = 37777;
    /** Set by a test to make Init fail, as it does where the SDK's native libraries are missing. */
    public static boolean initFails;

    private static final String USER = "admin", PASSWORD = "admin123", ENCODE = "Encode";
    private static final int CHANNELS = 1;
    private static final Gson GSON = new Gson();
    private static final CFG_ENCODE_INFO[] encode = new CFG_ENCODE_INFO[CHANNELS];
    private static final Set<Long> logins = new HashSet<>();
    private static final Map<Long, Play> plays = new HashMap<>();
    private static boolean initialised;
    private static long lastHandle;
    private static int lastError;

    public static void LoadLibrarys() {
        // Nothing to load: the camera is played in Java.
    }

    public static synchronized boolean Init(CB_fDisConnect disConnect) {
        initialised = !initFails;
        return initialised;
    }

    /** The stand-in's camera never drops its connection, so the callback is never called. */
    public static void SetAutoReconnect(CB_fHaveReConnect reConnect) {
    }

    /** There is no network to tune. */
    public static void SetNetworkParam(NET_PARAM param) {
    }

    public static synchronized void Cleanup() {
        stopPlays(0);
        logins.clear();
        initialised = false;
    }

    public static synchronized long LoginEx2(String ip, int port, String user, String password, int specCap,
                                             Object capParam, NET_DEVICEINFO_Ex deviceInfo, Integer error) {
        if (!initialised) {
            failWith(ERR_NOT_INIT);
            return 0;
        }
        if (!CAMERA_IP.equals(ip) || port != CAMERA_PORT) {
            failWith(ERR_NO_DEVICE);
            return 0;
        }
        if (!USER.equals(user) || !PASSWORD.equals(password)) {
            failWith(ERR_PASSWORD);
            return 0;
        }
        logins.add(++lastHandle);
        return lastHandle;
    }

    public static synchronized int GetLastError() {
        return lastError;
    }

    public static synchronized boolean Logout(long login) {
        if (!logins.remove(login)) {
            return failWith(ERR_HANDLE);
        }
        stopPlays(login);
        return true;
    }

    public static synchronized boolean GetNewDevConfig(long login, String command, int channel, char[] buffer,
                                                       int bufferLen, Integer error, int waitTime) {
        CFG_ENCODE_INFO info = config(login, command, channel);
        return info != null && put(GSON.toJson(info), buffer, bufferLen);
    }

    /** The camera takes the JSON text only if it reads as the command's configuration. */
    public static synchronized boolean SetNewDevConfig(long login, String command, int channel, char[] buffer,
                                                       int bufferLen, Integer error, Integer restart, int waitTime) {
        if (config(login, command, channel) == null) {
            return false;
        }
        CFG_ENCODE_INFO info = parse(buffer, Math.min(bufferLen, buffer.length), new CFG_ENCODE_INFO());
        if (info == null) {
            return failWith(ERR_PARAM);
        }
        encode[channel] = info;
        return true;
    }

    /** Reads the JSON text into obj, which keeps the fields the text does not name. */
    public static boolean ParseData(String command, char[] buffer, Object obj, Integer error) {
        if (!ENCODE.equals(command) || !(obj instanceof CFG_ENCODE_INFO)
                || parse(buffer, buffer.length, (CFG_ENCODE_INFO) obj) == null) {
            return failWith(ERR_PARAM);
        }
        return true;
    }

    public static boolean PacketData(String command, Object obj, char[] buffer, int bufferLen) {
        if (!ENCODE.equals(command) || !(obj instanceof CFG_ENCODE_INFO)) {
            return failWith(ERR_PARAM);
        }
        return put(GSON.toJson(obj), buffer, bufferLen);
    }

    /** playType 2 plays the main stream, 3 and 4 the first and second extra stream. */
    public static synchronized long RealPlayEx(long login, int channel, int playType) {
        if (config(login, ENCODE, channel) == null) {
            return 0;
        }
        if (playType < 2 || playType > 4) {
            failWith(ERR_PARAM);
            return 0;
        }
        Play play = new Play(++lastHandle, login, channel, playType - 2);
        plays.put(play.handle, play);
        play.start();
        return play.handle;
    }

    public static synchronized boolean SetRealDataCallBackEx(long realHandle, CB_fRealDataCallBackEx callback, int flag) {
        Play play = plays.get(realHandle);
        if (play == null) {
            return failWith(ERR_HANDLE);
        }
        play.callback = callback;
        return true;
    }

    /** No data reaches the callback once this returns (unless called from the callback itself). */
    public static boolean StopRealPlayEx(long realHandle) {
        Play play;
        synchronized (INetSDK.class) {
            play = plays.remove(realHandle);
            if (play == null) {
                return failWith(ERR_HANDLE);
            }
            play.running = false;
        }
        play.interrupt();
        try {
            if (play != Thread.currentThread()) {
                play.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    private static synchronized boolean failWith(int error) {
        lastError = error;
        return false;
    }

    /** The channel's configuration, the camera's factory one until first set; null on a bad request. */
    private static CFG_ENCODE_INFO config(long login, String command, int channel) {
        if (!logins.contains(login)) {
            failWith(ERR_HANDLE);
            return null;
        }
        if (!ENCODE.equals(command) || channel < 0 || channel >= CHANNELS) {
            failWith(ERR_PARAM);
            return null;
        }
        if (encode[channel] == null) {
            CFG_ENCODE_INFO info = new CFG_ENCODE_INFO();
            for (int i = 0; i < 3; i++) {
                factory(info.stuMainStream[i].stuVideoFormat, 1920, 1080, 4096);
                factory(info.stuExtraStream[i].stuVideoFormat, 704, 576, 1024);
            }
            for (CFG_OSD_INFO title : new CFG_OSD_INFO[]{info.stuChnTitle, info.stuTimeTitle}) {
                title.abShowEnable = title.bShowEnable = title.bEncodeBlend = true;
            }
            encode[channel] = info;
        }
        return encode[channel];
    }

    private static void factory(CFG_VIDEO_FORMAT format, int width, int height, int bitRate) {
        format.emCompression = 7;
        format.nWidth = width;
        format.nHeight = height;
        format.nBitRate = bitRate;
        format.nFrameRate = 25;
        format.nIFrameInterval = 50;
    }

    /** The text up to the first NUL, read into info; null if it is not such JSON. */
    private static CFG_ENCODE_INFO parse(char[] buffer, int length, final CFG_ENCODE_INFO info) {
        int end = 0;
        while (end < length && buffer[end] != 0) {
            end++;
        }
        try {
            return new GsonBuilder().registerTypeAdapter(CFG_ENCODE_INFO.class,
                    (InstanceCreator<CFG_ENCODE_INFO>) type -> info).create()
                    .fromJson(new String(buffer, 0, end), CFG_ENCODE_INFO.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Copies the text with a closing NUL into the buffer, if it fits in bufferLen chars. */
    private static boolean put(String text, char[] buffer, int bufferLen) {
        if (text.length() >= Math.min(bufferLen, buffer.length)) {
            return failWith(ERR_BUFFER);
        }
        text.getChars(0, text.length(), buffer, 0);
        buffer[text.length()] = 0;
        return true;
    }

    /** Stops the plays of one login, or all with 0, without waiting for them. */
    private static void stopPlays(long login) {
        for (Iterator<Play> it = plays.values().iterator(); it.hasNext(); ) {
            Play play = it.next();
            if (login == 0 || play.login == login) {
                play.running = false;
                play.interrupt();
                it.remove();
            }
        }
    }

    private static synchronized CFG_VIDEO_FORMAT format(int channel, int stream) {
        CFG_ENCODE_INFO info = encode[channel];
        return (stream == 0 ? info.stuMainStream[0] : info.stuExtraStream[stream - 1]).stuVideoFormat;
    }

    /**
     * One DH frame: a 16-byte big-endian header (magic "DHAV"; 0xFD I-frame or 0xFC P-frame; payload
     * type 2 H.264 or 12 H.265; frame rate; header length 16; payload length; timestamp in ms), then
     * an Annex B payload whose NAL unit header gives the frame's kind, of bitrate / frame rate bytes.
     */
    static byte[] frame(CFG_VIDEO_FORMAT format, boolean key, long time) {
        int fps = Math.max(1, Math.min(255, (int) format.nFrameRate));
        boolean h265 = format.emCompression == 8;
        ByteBuffer frame = ByteBuffer.allocate(16 + Math.max(8, format.nBitRate * 125 / fps));
        frame.put("DHAV".getBytes(StandardCharsets.US_ASCII)).put((byte) (key ? 0xFD : 0xFC))
                .put((byte) (h265 ? 12 : 2)).put((byte) fps).put((byte) 16)
                .putInt(frame.capacity() - 16).putInt((int) time).putInt(1);
        if (h265) {
            frame.put((byte) (key ? 19 << 1 : 1 << 1)).put((byte) 1);
        } else {
            frame.put((byte) (key ? 0x65 : 0x41));
        }
        return frame.array();
    }

    /** A real play: frames of its stream reach the callback, once set, at the stream's frame rate. */
    private static class Play extends Thread {
        final long handle;
        final long login;
        final int channel;
        final int stream;
        volatile CB_fRealDataCallBackEx callback;
        volatile boolean running = true;

        Play(long handle, long login, int channel, int stream) {
            super("INetSDK-RealPlay-" + handle);
            this.handle = handle;
            this.login = login;
            this.channel = channel;
            this.stream = stream;
            setDaemon(true);
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            for (int count = 0; running; ) {
                CFG_VIDEO_FORMAT format = format(channel, stream);
                CB_fRealDataCallBackEx target = callback;
                if (target != null) {
                    byte[] data = frame(format, count++ % Math.max(1, format.nIFrameInterval) == 0,
                            System.currentTimeMillis() - start);
                    target.invoke(handle, 0, data, data.length, 0);
                }
                try {
                    Thread.sleep(1000 / Math.max(1, (int) format.nFrameRate));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
