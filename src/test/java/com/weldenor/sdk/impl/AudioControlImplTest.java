/*
 * Exercises the IAudioControl returned by Weldenor.getIAudioControl against ShadowWeldenorJni,
 * whose public fields show what reached the native side. Settings are checked both through the
 * interface's getters and through those fields. The HDMI input format is written and read back
 * through a Reply. Streaming and plug events arrive from callbacks, so they are collected in
 * blocking queues. setUp nulls the static ins fields of both control classes before calling the
 * getter, so no test is handed an object built in an earlier one.
 */
package com.weldenor.sdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.weldenor.sdk.Reply;
import com.weldenor.sdk.ShadowWeldenorJni;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.WeldenorJni;
import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.sdk.model.HDMIAudioParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioControlImplTest {
    private IAudioControl audio;

    @Before
    public void setUp() {
        ShadowWeldenorJni.reset();
        AudioControlImpl.ins = null;
        VideoControlImpl.ins = null;
        audio = Weldenor.getIAudioControl();
    }

    @Test
    public void modeVolumesAndMicGainReachTheDsp() {
        audio.setMode(2);
        audio.setAudioOutputDevice(IAudioControl.AUDIO_OUTPUT_DEVICE_HDMI);
        audio.setMICAi(3);
        audio.setAudioAoVolume(80);
        assertEquals(2, audio.getMode());
        assertEquals(IAudioControl.AUDIO_OUTPUT_DEVICE_HDMI, audio.getAudioOutputDevice());
        assertEquals(3, audio.getMICAi());
        assertEquals(80, ShadowWeldenorJni.aoVolume);
        // Levels 0 to 4 are expected to map to (level - 2) * 6, so level 3 gives 6. Level 9 lies
        // outside that range and is expected to give 0.
        int[] gains = new int[6];
        int[] levels = {0, 1, 2, 3, 4, 9};
        for (int i = 0; i < levels.length; i++) {
            audio.setMicVolume(levels[i]);
            gains[i] = ShadowWeldenorJni.aiVolume;
        }
        assertArrayEquals(new int[]{-12, -6, 0, 6, 12, 0}, gains);
    }

    @Test
    public void hdmiAudioFormatRoundTrips() throws Exception {
        audio.setHDMIAudioInputFormat(new HDMIAudioParam(16000, 24));
        Reply<HDMIAudioParam> format = new Reply<>();
        audio.getHDMIAudioInputFormat(format);
        assertEquals(16000, format.get().getSampleRate());
        assertEquals(24, format.get().getSampleDepth());
    }

    @Test
    public void hdmiAudioReachesBothStreamListenersUntilStopped() throws Exception {
        BlockingQueue<Integer> stream = new LinkedBlockingQueue<>();
        BlockingQueue<Integer> loop = new LinkedBlockingQueue<>();
        audio.setHDMIAudioStreamListener((data, off, len) -> stream.add(len));
        audio.setAudioDataCallbackForLoop((data, off, len) -> loop.add((int) data[off]));
        audio.startAudioInputFromHDMI();
        assertEquals(Integer.valueOf(1920), stream.poll(2, TimeUnit.SECONDS));
        // data[off] is a byte, so the expected sample is narrowed the same way before boxing, or a
        // value above 127 would never match.
        assertEquals(Integer.valueOf((byte) ShadowWeldenorJni.hdmiSample), loop.poll(2, TimeUnit.SECONDS));
        audio.stopAudioInputFromHDMI();
        audio.removeAudioDataCallBackForLoop();
        // Chunks delivered before the stop took effect are dropped, and the 50 ms wait then shows
        // that none follow.
        stream.clear();
        Thread.sleep(50);
        assertEquals(0, stream.size());
    }

    @Test
    public void micPlugEventsReachTheEventListener() {
        BlockingQueue<int[]> events = new LinkedBlockingQueue<>();
        audio.setIAudioEventListener((type, state) -> events.add(new int[]{type, state}));
        WeldenorJni.postStateFromNative(WeldenorJni.NOTIFY_STATE_TYPE_AUDIO, 1);
        WeldenorJni.postStateFromNative(WeldenorJni.NOTIFY_STATE_TYPE_VIDEO, 0);
        WeldenorJni.postStateFromNative(WeldenorJni.NOTIFY_STATE_TYPE_AUDIO, 0);
        // poll without a timeout means both audio events must already be queued when
        // postStateFromNative returns. The VIDEO event posted between them must not reach this
        // listener.
        assertArrayEquals(new int[]{WeldenorJni.NOTIFY_STATE_TYPE_AUDIO, 1}, events.poll());
        assertArrayEquals(new int[]{WeldenorJni.NOTIFY_STATE_TYPE_AUDIO, 0}, events.poll());
        assertEquals(0, events.size());
    }
}
