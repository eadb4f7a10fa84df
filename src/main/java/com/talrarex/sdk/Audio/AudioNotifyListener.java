package com.talrarex.sdk.Audio;

/**
 * Audio events from the middleware: messages 1 and 2 (line out), 3 (mute) and 4 (volume).
 */
public interface AudioNotifyListener {
    /**
     * The callbacks carry no arguments, so query the new state after each one.
     */
    void onLineOutDetected();

    void onMuteStateChanged();

    void onVolumeChanged();
}
