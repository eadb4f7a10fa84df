/*
 * Drives an AudioMixer at 48000 Hz under Robolectric, with ShadowAudioRecord supplying what the
 * microphone reads. One test checks that microphone and HDMI samples are summed before they reach
 * the mixer listener. The other checks that HDMI-only data is passed on with its offset honoured.
 * tearDown stops recording and clears the source so one test's recording does not carry into the
 * next.
 */
package com.weldenor.sdk.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.weldenor.sdk.ShadowWeldenorJni;
import com.weldenor.sdk.impl.AudioControlImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioMixerTest {
    private final AudioMixer mixer = new AudioMixer(48000);

    @Before
    public void setUp() {
        ShadowWeldenorJni.reset();
        AudioControlImpl.ins = null;
    }

    @After
    public void tearDown() {
        mixer.stopAudioRecord();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void micAndHdmiAreMixedForTheListener() throws Exception {
        // The microphone hears a constant 100 in real time; the HDMI input carries 1000.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int off, int len, boolean blocking) {
                // Fills each 16-bit little-endian sample with 100; the i + 1 bound skips a
                // trailing odd byte.
                for (int i = off; i + 1 < off + len; i += 2) {
                    data[i] = 100;
                    data[i + 1] = 0;
                }
                // Sleeping 20 ms per read paces the source like a live device instead of letting
                // it spin.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return len;
            }
        });
        CountDownLatch mixed = new CountDownLatch(1);
        mixer.setAudioMixerListener((data, off, len) -> {
            // Matches only a full 1920-byte chunk (960 16-bit samples, or 20 ms of one channel at
            // 48000 Hz) whose first sample is 100 + 1000 = 1100. That sample is stored as bytes
            // 0x4C, 0x04, and 0x4C | 0x04 << 8 = 1100.
            if (len == 1920 && ((data[off] & 0xff) | (data[off + 1] << 8)) == 1100) {
                mixed.countDown();
            }
        });
        mixer.startAudioRecord(true, true);
        assertTrue("no mixed chunk", mixed.await(3, TimeUnit.SECONDS));
    }

    @Test
    public void hdmiOnlyDataIsHandedOnFromIndexZeroOfItsCopy() {
        byte[][] got = new byte[1][];
        mixer.setAudioMixerListener((data, off, len) -> got[0] = Arrays.copyOfRange(data, off, off + len));
        // The payload starts at offset 4 of the array, so the listener must get bytes 1 to 4 and
        // none of the leading 9s.
        mixer.onAudioStreamData(new byte[]{9, 9, 9, 9, 1, 2, 3, 4}, 4, 4);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, got[0]);
    }
}
