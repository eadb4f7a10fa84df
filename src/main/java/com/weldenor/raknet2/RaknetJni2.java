/*
 * Loads the native library when the class is initialized, so clients and servers created through
 * these factories find it already loaded.
 */
package com.weldenor.raknet2;

public class RaknetJni2 {
    static {
        System.loadLibrary("raknet_origin");
    }

    public static RaknetClient getRaknetClient() {
        return new RaknetClient();
    }

    public static RaknetServer getRaknetServer() {
        return new RaknetServer();
    }

    public static native int _playOutMute(boolean mute);
}
