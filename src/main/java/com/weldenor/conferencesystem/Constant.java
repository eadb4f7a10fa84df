/*
 * Holds the app's shared string constants in nested holder classes: preference keys for the
 * server, URL parts and bundled page locations for the web client, audio config keys, and
 * per-platform JSON lists of microphone and speaker labels.
 */
package com.weldenor.conferencesystem;

public class Constant {

    public static class SPKey {
        public static final String SERVER_ADDRESS = "server_address";
        public static final String SERVER_IP = "server_ip";
        public static final String SERVER_PORT = "server_port";
    }

    public static class ServerConfig {
        public static final String CLIENT_PLATFORM_MOBILE = "mobile";
        public static final String CLIENT_PLATFORM_TV = "TV";
        /**
         * Appended after a server URL; everything after '#' is a URL fragment, so it is not sent
         * to the server.
         */
        public static final String COMMON_SERVER_SUF = "/#/?type=dev";
        public static final String REMOTE_SERVER_MID = "/terminal_web/weldenor_base/";
        /**
         * WebContainerActivity loads this on non-TV platforms, adding '#/?params=' and the launch
         * params when they are non-empty.
         */
        public static final String PHONE_LOCAL_URL = "file:///android_asset/web_phone/index.html";
        public static final String TV_LOCAL_URL = "file:///android_asset/web_tv/index.html";
    }

    public static class AudioConfig {
        public static final String AudioInput = "audio_input_config";
        public static final String AudioOutput = "audio_output_config";
    }

    /**
     * 平台麦克风配置
     */
    public static class MicDevice {
        /**
         * Each value is a JSON object whose result array holds the labels for that platform, and
         * EMPTY has an empty array. These fields are not final, so they can be reassigned at
         * runtime.
         */
        public static String TS3100 = "{\"result\":[\"卡农输入\",\"外置线路输入\"]}";

        public static String TS1500 = "{\"result\":[\"内置麦克输入\",\"USB麦克输入\",\"外置麦克输入\"]}";

        public static String NORTS1500 = "{\"result\":[\"麦克输入\",\"线路输入\"]}";

        public static String TS3000 = "{\"result\":[\"卡农输入\",\"外置线路输入\",\"内置麦克输入\"]}";

        public static String EMPTY = "{\"result\":[]}";
    }

    /**
     * 平台扬声器配置
     */
    public static class SpeakerDevice {
        public static String TS3100 = "{\"result\":[\"音响输出\",\"电视输出\"]}";

        public static String TS1500 = "{\"result\":[\"音响输出\",\"电视输出\"]}";

        public static String NOR2000 = "{\"result\":[\"音响输出\",\"电视输出\",\"USB音响带MIC\",\"USB音响无MIC\"]}";

        public static String TS2000 = "{\"result\":[\"内置音响\",\"音响输出\",\"电视输出\",\"USB音响带MIC\",\"USB音响无MIC\"]}";

        public static String TS2000_3X = "{\"result\":[\"音响输出\",\"电视输出\"]}";

        public static String TS3000 = "{\"result\":[\"音响输出\",\"电视输出\"]}";

        public static String EMPTY = "{\"result\":[]}";
    }
}
