package com.weldenor.langguo;

import android.content.Context;

/**
 * Stand-in for the LangGuo board's screen stream socket (a plain stand-in of the board): it keeps
 * the prepare/start/stop state; the stand-in board has no screen encoder, so no NAL units arrive at
 * the callback.
 */
public class StreamSocket {
    public final Context context;
    public final int fps;
    public final StreamCallback callback;
    public boolean bPrepared;
    public boolean bStart;

    public StreamSocket(Context context, int fps, StreamCallback callback) {
        this.context = context;
        this.fps = fps;
        this.callback = callback;
    }

    public void prepare() {
        bPrepared = true;
    }

    public void start() {
        bStart = bPrepared;
    }

    public void stop() {
        bStart = false;
    }

    public boolean isbStart() {
        return bStart;
    }

    public void release() {
        bStart = false;
        bPrepared = false;
    }
}
