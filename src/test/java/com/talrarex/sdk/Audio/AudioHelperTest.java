/*
 * Checks AudioHelper over a bound MiddlewareStandIn in two ways. First, values written through its
 * setters read back unchanged. Second, when the middleware's getAudioAPI throws RemoteException,
 * each setter tried returns false and each getter returns a fixed fallback. Both tests build the
 * helper through connect().
 */
package com.talrarex.sdk.Audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.RemoteException;

import com.talrarex.sdk.client.ApiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import xbh.platform.middleware.IAudioAPI;
import xbh.platform.middleware.MiddlewareStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioHelperTest {
    /**
     * Order matters here: the middleware is bound and ApiApplication initialised before the helper
     * is built. Only idling the main looper afterwards delivers the connection; until then the
     * helper answers with its fallbacks.
     */
    private AudioHelper connect(MiddlewareStandIn middleware) {
        Application app = RuntimeEnvironment.getApplication();
        middleware.bind(app);
        ApiApplication.init(app);
        AudioHelper audio = new AudioHelper(app);
        shadowOf(Looper.getMainLooper()).idle();
        return audio;
    }

    @Test
    public void volumeMuteOutputAndPresetRoundTrip() {
        AudioHelper audio = connect(new MiddlewareStandIn());

        assertTrue(audio.setVolume(35));
        assertTrue(audio.setMuteState(true));
        assertTrue(audio.setAudioOutputState(AudioOutputItem.INTERNAL));
        assertTrue(audio.setPreset(AudioPresetItem.MOVIE));
        assertEquals(35, audio.getVolume());
        assertTrue(audio.getMuteState());
        assertEquals(AudioOutputItem.INTERNAL, audio.getAudioOutputState());
        assertEquals(AudioPresetItem.MOVIE, audio.getPreset());
    }

    @Test
    public void aFailingMiddlewareGivesTheFallbacks() {
        // Only getAudioAPI is overridden, so the connection itself succeeds and the failures come
        // from fetching the audio API.
        AudioHelper audio = connect(new MiddlewareStandIn() {
            @Override
            public IAudioAPI getAudioAPI() throws RemoteException {
                throw new RemoteException("middleware died");
            }
        });

        assertFalse(audio.setVolume(35));
        assertEquals(AudioHelper.INVALID, audio.getVolume());
        assertFalse(audio.setBalance(10));
        // Each enum getter has its own default when the call fails: BOTH for output, EARPHONE for
        // line out and STANDARD for the preset.
        assertEquals(AudioOutputItem.BOTH, audio.getAudioOutputState());
        assertEquals(AudioLineOutItem.EARPHONE, audio.getLineOutState());
        assertEquals(AudioPresetItem.STANDARD, audio.getPreset());
    }
}
