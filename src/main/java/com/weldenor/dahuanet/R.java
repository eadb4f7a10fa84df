package com.weldenor.dahuanet;

/**
 * R.java 是自动生成的，包含的是Android res文件的常量
 */

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0f001b;
    }

    public static final class array {
        public static final int encode_bit_rate_item = 0x7f030000;
        public static final int encode_mode = 0x7f030001;
        public static final int encode_mode_profile = 0x7f030002;
        public static final int encode_resolution_item = 0x7f030003;
        public static final int play_back_speed = 0x7f030004;
    }
}
