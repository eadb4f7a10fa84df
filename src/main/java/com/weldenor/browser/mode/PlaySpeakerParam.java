package com.weldenor.browser.mode;

/**
 * A sound file to play on the speaker, once or in a loop.
 */
public class PlaySpeakerParam {
    public String path;
    /**
     * loop stays false unless set, so a sound plays once by default.
     */
    public boolean loop;

    public String getPath() {
        return path;
    }

    public boolean isLoop() {
        return loop;
    }
}
