package com.weldenor.langguo;

/**
 * Stand-in for the LangGuo board's screen stream callback: one H.264 Annex-B NAL unit per call.
 */
public interface StreamCallback {
    void onData(byte[] data, int length);
}
