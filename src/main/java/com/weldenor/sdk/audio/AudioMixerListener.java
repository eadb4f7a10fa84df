package com.weldenor.sdk.audio;

/**
 * Receives the mixed PCM data of an AudioMixer.
 */
public interface AudioMixerListener {
    /**
     * Only data from offset for length bytes is valid; the array may be larger.
     */
    void onAudioData(byte[] data, int offset, int length);
}
