/*
 * Singleton whose calls pass straight through. The box-control setters return that control's int
 * result unchanged, while the speaker calls use the system audio service of the topmost context.
 */
package com.weldenor.conferencesystem.Settings;

import android.content.Context;

import com.weldenor.conferencesystem.WebContainerActivity;
import com.weldenor.sdk.Weldenor;

/**
 * Audio settings of the page: output device, MIC AI gain, noise-suppression mode and automatic
 * gain go to the box's audio control; the speaker volume is the system's music stream.
 */
public class AudioManager {
    private static final AudioManager INSTANCE = new AudioManager();

    public static AudioManager getInstance() {
        return INSTANCE;
    }

    public int setAudioAiAuto(boolean auto) {
        return Weldenor.getIAudioControl().setAudioAiAuto(auto);
    }

    public int getAudioOutputDevice() {
        return Weldenor.getIAudioControl().getAudioOutputDevice();
    }

    public int setAudioOutputDevice(int device) {
        return Weldenor.getIAudioControl().setAudioOutputDevice(device);
    }

    public int getMICAi() {
        return Weldenor.getIAudioControl().getMICAi();
    }

    public int setMICAi(int value) {
        return Weldenor.getIAudioControl().setMICAi(value);
    }

    public int getMode() {
        return Weldenor.getIAudioControl().getMode();
    }

    public int setMode(int mode) {
        return Weldenor.getIAudioControl().setMode(mode);
    }

    public int getMaxSpeakerVolume() {
        // Speaker volume runs from 0 to this maximum on the music stream; setSpeakerVolume takes
        // values in the same range.
        return system().getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
    }

    public int getSpeakerVolume() {
        return system().getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
    }

    public void setSpeakerVolume(int volume) {
        // Flags 0: the volume changes without showing the system volume panel.
        system().setStreamVolume(android.media.AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * The service is looked up on every call, from whichever context is on top at that moment.
     */
    private android.media.AudioManager system() {
        return (android.media.AudioManager) WebContainerActivity.getTopContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }
}
