package com.weldenor.langguo;

import android.content.Context;

/**
 * Stand-in for the LangGuo board's screen stream socket (a plain stand-in of the board's screen
 * encoder): once prepared and started it sends the screen as H.264 Annex-B NAL units, one per
 * callback call, on its own thread: the parameter sets (SPS, PPS) and an IDR picture first, then a
 * P picture every 1000/fps ms until stopped. A picture carries its frame count, not an image.
 */
public class StreamSocket {
    public final int fps;
    public final StreamCallback callback;
    public boolean bPrepared;
    public volatile boolean bStart;
    private Thread sender;

    public StreamSocket(Context context, int fps, StreamCallback callback) {
        this.fps = fps;
        this.callback = callback;
    }

    public void prepare() {
        bPrepared = true;
    }

    public synchronized void start() {
        if (!bPrepared || bStart) {
            return;
        }
        bStart = true;
        sender = new Thread(new Runnable() {
            @Override
            public void run() {
                send();
            }
        }, "StreamSocket");
        sender.start();
    }

    private void send() {
        callback.onData(new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0x1f}, 8);
        callback.onData(new byte[]{0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80}, 8);
        for (int n = 0; bStart; n++) {
            byte[] nal = {0, 0, 0, 1, (byte) (n == 0 ? 0x65 : 0x41), (byte) n, (byte) (n >> 8)};
            callback.onData(nal, nal.length);
            try {
                Thread.sleep(1000 / fps);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void stop() {
        Thread running;
        synchronized (this) {
            bStart = false;
            running = sender;
            sender = null;
        }
        if (running != null && running != Thread.currentThread()) {
            running.interrupt();
            try {
                running.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isbStart() {
        return bStart;
    }

    public void release() {
        stop();
        bPrepared = false;
    }
}
