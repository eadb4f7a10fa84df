package com.weldenor.sdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldenor.sdk.impl.VideoControlImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the conference box behind WeldenorJni's natives (the native library, the
 * hitryservice daemon, the Hi3519 camera and the ZL38051 audio DSP), as a Robolectric shadow.
 * It keeps the values it is given, posts encoded frames and HDMI audio on its own threads, and
 * answers the JSON messages through postMsgNotifyFromNative, one at a time in order.
 */
@Implements(WeldenorJni.class)
public class ShadowWeldenorJni {
    public static boolean online = true;
    public static int productType = 0x6000C00;
    public static int hdmiIn = 1;
    public static short hdmiSample = 1000;
    public static int mode, loop, aiMic, aiVolume, aoVolume, aiAuto, aec, channelOut;
    public static int[] viFormat;
    public static int boundVI = -1;
    public static int[] ptz = new int[2];
    public static float zoom;
    /** The camera's configuration sections by name; a test removes one the box should lack. */
    public static final Map<String, JsonElement> configs = new HashMap<>();
    static JsonElement audioFormat;
    static final Map<Integer, Thread> encoders = new ConcurrentHashMap<>();
    static final Set<Integer> forceI = ConcurrentHashMap.newKeySet();
    static Thread hdmiAudio;
    static final ExecutorService device = Executors.newSingleThreadExecutor();

    static {
        reset();
    }

    /** Back to a box just switched on; tests call it first (no resetter runs for this shadow). */
    public static synchronized void reset() {
        for (Integer ch : encoders.keySet()) {
            _stopEncodeStream(ch);
        }
        _stopHDMIAudio();
        online = true;
        hdmiIn = 1;
        mode = loop = aiMic = aiVolume = aoVolume = aiAuto = aec = channelOut = 0;
        viFormat = null;
        boundVI = -1;
        ptz = new int[2];
        zoom = 0;
        configs.clear();
        JsonArray table = new JsonArray();
        for (int ch = 0; ch < 2; ch++) {
            table.add(JsonParser.parseString("{\"MainFormat\":[{\"Video\":{\"BitRate\":" + (4096 >> ch)
                    + ",\"BitRateControl\":\"CBR\",\"Compression\":\"H.264\",\"FPS\":30,\"GOP\":60,"
                    + "\"Height\":" + (1080 >> ch) + ",\"Width\":" + (1920 >> ch) + ",\"Pack\":\"DHAV\","
                    + "\"Profile\":\"High\"},\"Audio\":{\"Compression\":\"AAC\",\"Frequency\":48000,\"depth\":16}}]}"));
        }
        JsonObject encode = new JsonObject();
        encode.addProperty("name", "Encode");
        encode.add("table", table);
        configs.put("Encode", encode);
        // The camera's image sections, as a box just switched on answers them.
        section("VideoColor", "[[{\"Brightness\":50,\"Contrast\":50,\"Saturation\":50,\"Hue\":50,\"Gamma\":50,"
                + "\"ChromaSuppress\":50,\"Style\":0}]]");
        section("VideoInDenoise", "[[{\"2DLevel\":50,\"3DLevel\":50,\"3DType\":\"Auto\"}]]");
        section("VideoInExposure", "[[{\"AntiFlicker\":0,\"Backlight\":0,\"Gain\":50,\"GainMax\":100}]]");
        section("VideoInFocus", "[[{\"Mode\":2,\"Sensitivity\":1,\"FocusLimit\":1000,\"FocusFarLimit\":1000,"
                + "\"FocusLimitSelectMode\":\"Auto\"}]]");
        section("VideoInOptions", "[{\"Rotate\":0,\"Flip\":false,\"Mirror\":false}]");
        section("VideoInSharpness", "[[{\"Level\":50}]]");
        section("VideoInWhiteBalance", "[[{\"GainRed\":50,\"GainBlue\":50,\"Mode\":\"Auto\"}]]");
        section("VideoWidget", "[{\"CustomTitle\":[{\"TextAlign\":0,\"Text\":\"\",\"Rect\":[0,0],\"Enable\":0}]}]");
        audioFormat = JsonParser.parseString("{\"sampleRate\":48000,\"sampleDepth\":16}");
    }

    private static void section(String name, String table) {
        JsonObject section = new JsonObject();
        section.addProperty("name", name);
        section.add("table", JsonParser.parseString(table));
        configs.put(name, section);
    }

    /** The HDMI source is plugged in (1) or out (0); the box reports it as a VIDEO state. */
    public static void plugHdmiIn(int state) {
        hdmiIn = state;
        WeldenorJni.postStateFromNative(WeldenorJni.NOTIFY_STATE_TYPE_VIDEO, state);
    }

    @Implementation
    protected static int _connect(String pkgName, int userType) {
        if (!online) {
            return -1;
        }
        device.execute(() -> WeldenorJni.postStateFromNative(WeldenorJni.NOTIFY_STATE_TYPE_INIT, 0));
        return 1;
    }

    @Implementation
    protected static int _getHwidProductType() {
        return productType;
    }

    @Implementation
    protected static int _getHDMIStatus() {
        return hdmiIn;
    }

    @Implementation
    protected static int _setVIFormat(int width, int height, int framerate, int prio) {
        viFormat = new int[]{width, height, framerate, prio};
        return 0;
    }

    /** The 3519A's decoder input: each frame the box was given to decode, in order. */
    public static final List<byte[]> to3519 = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected static int _sendStreamTo3519(ByteBuffer stream, int length) {
        byte[] frame = new byte[length];
        for (int i = 0; i < length; i++) {
            frame[i] = stream.get(i);
        }
        to3519.add(frame);
        return 0;
    }

    /** Camera messages: answers each with a reply built from what it holds. */
    @Implementation
    protected static int _setHis3519Params(String value) {
        if (!online) {
            return -1;
        }
        JsonObject msg = JsonParser.parseString(value).getAsJsonObject();
        device.execute(() -> answer(msg));
        return 0;
    }

    static synchronized void answer(JsonObject msg) {
        String method = msg.get("method").getAsString();
        JsonObject params = msg.has("params") && msg.get("params").isJsonObject()
                ? msg.getAsJsonObject("params") : new JsonObject();
        JsonObject result = new JsonObject();
        boolean ok = true;
        switch (method) {
            case "configManager.getConfig":
                JsonElement section = configs.get(params.get("name").getAsString());
                ok = section != null;
                if (ok) {
                    result.add("params", section.deepCopy());
                }
                break;
            case "configManager.setConfig":
                configs.put(params.get("name").getAsString(), params.deepCopy());
                break;
            case "configManager.setConfig2":
                JsonArray table = configs.get("Encode").getAsJsonObject().getAsJsonArray("table");
                int channel = params.get("channel").getAsInt();
                ok = channel >= 0 && channel < table.size() && params.has("Video");
                if (ok) {
                    table.get(channel).getAsJsonObject().getAsJsonArray("MainFormat").get(0).getAsJsonObject()
                            .add("Video", params.get("Video").deepCopy());
                }
                break;
            case "AI.GetFormat":
                result.add("params", audioFormat.deepCopy());
                break;
            case "AI.SetFormat":
                audioFormat = params.deepCopy();
                break;
            case VideoControlImpl.ZOOM:
                zoom = Math.max(0f, Math.min(1f, zoom + params.get("zoom").getAsFloat()));
                method += ".successResp";
                result.addProperty("zoom", zoom);
                break;
            case VideoControlImpl.VO_BIND_VI:
                boundVI = params.get("channel").getAsInt();
                break;
            case VideoControlImpl.FORCE_IFRAME:
                forceI.add(params.get("channel").getAsInt());
                break;
            default:
                ok = false;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("method", method);
        if (ok) {
            result.addProperty("result", true);
            reply.add("result", result);
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("code", 268894209);
            error.addProperty("message", "not supported: " + method);
            reply.add("error", error);
        }
        WeldenorJni.postMsgNotifyFromNative(reply.toString());
    }

    /**
     * Posts a frame every 10 ms: an I-frame (flag 1) first, every GOP (60) frames and after
     * forceIFrame, else P; packed as DHAV ("Pack" of its Encode section), the DH frame header that
     * ShadowRakNetJni documents (H.264, 100 fps) before the NAL.
     */
    @Implementation
    protected static int _startEncodeStream(final int channel) {
        if (encoders.containsKey(channel)) {
            return -1;
        }
        Thread t = new Thread(() -> {
            for (int seq = 0; !Thread.currentThread().isInterrupted(); seq++) {
                int flag = seq % 60 == 0 || forceI.remove(channel) ? 1 : 0;
                byte[] frame = ByteBuffer.allocate(23).put(new byte[]{'D', 'H', 'A', 'V', (byte) (flag == 1 ? 0xFD : 0xFC),
                        2, 100, 16}).putInt(7).putInt(seq * 10)
                        .put(new byte[]{0, 0, 0, 1, (byte) (flag == 1 ? 0x65 : 0x41), (byte) seq, (byte) (seq >> 8)}).array();
                WeldenorJni.postDataFromNative(channel, frame, frame.length, 0, flag);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "encoder-" + channel);
        encoders.put(channel, t);
        t.start();
        return 0;
    }

    @Implementation
    protected static int _stopEncodeStream(int channel) {
        return stop(encoders.remove(channel));
    }

    /** Posts 20 ms of 48 kHz mono PCM, every sample hdmiSample, every 20 ms. */
    @Implementation
    protected static synchronized int _startHDMIAudio() {
        if (hdmiAudio != null) {
            return -1;
        }
        hdmiAudio = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                byte[] pcm = new byte[1920];
                for (int i = 0; i < pcm.length; i += 2) {
                    pcm[i] = (byte) hdmiSample;
                    pcm[i + 1] = (byte) (hdmiSample >> 8);
                }
                WeldenorJni.postAudioDataFromNative(pcm.length, pcm);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "hdmi-audio");
        hdmiAudio.start();
        return 0;
    }

    @Implementation
    protected static synchronized int _stopHDMIAudio() {
        Thread t = hdmiAudio;
        hdmiAudio = null;
        return stop(t);
    }

    private static int stop(Thread t) {
        if (t == null) {
            return -1;
        }
        t.interrupt();
        try {
            t.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    /** Adds dataB into dataA, 16-bit little-endian samples, clipped. */
    @Implementation
    protected static int _audioMixerForTwo(byte[] dataA, byte[] dataB) {
        for (int i = 0; i + 1 < Math.min(dataA.length, dataB.length); i += 2) {
            int sum = (short) ((dataA[i] & 0xff) | (dataA[i + 1] << 8)) + (short) ((dataB[i] & 0xff) | (dataB[i + 1] << 8));
            sum = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum));
            dataA[i] = (byte) sum;
            dataA[i + 1] = (byte) (sum >> 8);
        }
        return 0;
    }

    @Implementation
    protected static int _audioSetMode(int m) {
        mode = m;
        return 0;
    }

    @Implementation
    protected static int _audioGetMode() {
        return mode;
    }

    @Implementation
    protected static int _audioLoop(boolean on) {
        loop = on ? 1 : 0;
        return 0;
    }

    @Implementation
    protected static int _audioAiMicSet(int mic) {
        aiMic = mic;
        return 0;
    }

    @Implementation
    protected static int _audioAiMicGet() {
        return aiMic;
    }

    @Implementation
    protected static int _audioAiVolumeSet(int volume) {
        aiVolume = volume;
        return 0;
    }

    @Implementation
    protected static int _audioAoVolumeSet(int volume) {
        aoVolume = volume;
        return 0;
    }

    @Implementation
    protected static int _audioAiAutoSet(boolean autoVol) {
        aiAuto = autoVol ? 1 : 0;
        return 0;
    }

    @Implementation
    protected static int _audioAecEn(boolean enable) {
        aec = enable ? 1 : 0;
        return 0;
    }

    @Implementation
    protected static int _audioChannelOutSet(int out) {
        channelOut = out;
        return 0;
    }

    @Implementation
    protected static int _audioChannelOutGet() {
        return channelOut;
    }

    /** Continuous move: one step of speed per call; direction 1 is +, 2 is -, 0 stays. */
    @Implementation
    protected static int _ptzContinueMv(int pan, int tilt, int panSpeed, int tiltSpeed) {
        ptz = new int[]{ptz[0] + step(pan) * panSpeed, ptz[1] + step(tilt) * tiltSpeed};
        return 0;
    }

    private static int step(int direction) {
        return direction == 1 ? 1 : direction == 2 ? -1 : 0;
    }

    @Implementation
    protected static int _ptzAbsolutelyMv(int x, int y, int panSpeed, int tiltSpeed) {
        ptz = new int[]{x, y};
        return 0;
    }

    @Implementation
    protected static int[] _ptzReadAbs() {
        return ptz.clone();
    }
}
