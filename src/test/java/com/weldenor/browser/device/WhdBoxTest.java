/*
 * Boots the app on Board.TS1500_WHD and checks its upload path and its menu-key shortcut. The
 * upload test waits for the hardware encoder to be ready, then lets the YV12 camera preview run
 * and expects frames at the relay. It does this before and after switching to camera 1, with
 * sendFrames as the shared check. The shortcut test presses the menu key in bursts and reads which
 * activity, if any, the app started.
 */
package com.weldenor.browser.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.weldenor.browser.platform.Board;
import com.weldenor.browser.platform.Platform;
import com.weldenor.media.capture.VideoCaptureAndroid;
import com.weldenor.media.capture.VideoCaptureWHD;
import com.weldenor.media.encoder.VideoEncoderFFmpegWHD;
import com.weldenor.media.encoder.VideoEncoderWHD;
import com.weldenor.media.stream.VideoOutputStream;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TS1500 WHD box. */
@RunWith(RobolectricTestRunner.class)
public class WhdBoxTest extends BoardPage {

    @Test
    public void uploadsYv12FramesThroughTheWhdEncoderAndKeepsThemOnACameraSwitch() throws Exception {
        start(Board.TS1500_WHD);
        call("x.y.media.setCookie", "cookie");
        List<byte[]> sent = listen(7);
        call("x.y.media.upVideo", new JSONObject("{mid:7,bitrate:300,type:0}"));
        VideoOutputStream stream = conference().getConfOutputStream(0);
        VideoEncoderWHD encoder = (VideoEncoderWHD) stream.getOutputStream(7).mEncoder;
        // Frames are only fed once the encoder reports it can encode.
        waitFor(() -> encoder.canEncode);
        sendFrames(stream, sent);
        // A low bitrate takes the software encoder.
        call("x.y.media.upVideo", new JSONObject("{mid:8,bitrate:50,type:0}"));
        assertTrue(stream.getOutputStream(8).mEncoder instanceof VideoEncoderFFmpegWHD);

        conference().switchConfOutputStreamCapture(stream, 1);
        assertEquals(1, stream.getCameraID());
        sendFrames(stream, sent);
    }

    /** The stream's camera (a YV12 one) previews and gives its pictures; the encoder sends them on. */
    private void sendFrames(VideoOutputStream stream, List<byte[]> sent) throws Exception {
        VideoCaptureAndroid capture = (VideoCaptureAndroid) stream.mCapture;
        assertTrue(capture instanceof VideoCaptureWHD);
        waitFor(() -> capture.mCamera != null && shadowOf(capture.mCamera).isPreviewing());
        assertEquals(ImageFormat.YV12, capture.mCamera.getParameters().getPreviewFormat());
        // Counted first so the wait needs a frame produced after this point.
        int before = sent.size();
        // 500 ms of looper time in all, with real sleeps between steps so work off the main thread
        // can progress too.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        waitFor(() -> sent.size() > before);
    }

    private void menu(int times) {
        for (int i = 0; i < times; i++) {
            // Only key-down events are sent; each call is one press.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        }
    }

    @Test
    public void sixMenuPressesWithinFiveSecondsOpenTheSystemSettings() throws Exception {
        start(Board.TS1500_WHD);
        assertTrue(Platform.isTS1500WHD());
        assertEquals(MediaProxy_TS1500_WHD.class, proxy().getClass());
        // Five presses, a five-second gap, then one more: six in all but not within five seconds,
        // so nothing starts.
        menu(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        menu(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // These five and the single press before them make six inside five seconds, which opens
        // the system settings.
        menu(5);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Five more presses right after the opening start nothing.
        menu(5);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
