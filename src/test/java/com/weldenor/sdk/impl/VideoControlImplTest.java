/*
 * Tests the IVideoControl from Weldenor.getIVideoControl against ShadowWeldenorJni. It covers
 * encoded frame delivery per channel, encoder settings, HDMI and native events, and the zoom and
 * routing commands. Frame listeners, the message listener and Reply objects hand results to the
 * test thread through blocking queues, and every wait is bounded, so a missing callback fails the
 * test instead of hanging it. setUp registers msgs as the message listener, and nextMsg takes the
 * next message or fails after two seconds. Stop and removal are verified by clearing a queue,
 * sleeping briefly and expecting it to stay empty.
 */
package com.weldenor.sdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.weldenor.sdk.Reply;
import com.weldenor.sdk.ShadowWeldenorJni;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.WeldenorJni;
import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.AVEncode2;
import com.weldenor.sdk.video.IVideoControl;

import org.json.JSONObject;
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
public class VideoControlImplTest {
    private IVideoControl ctl;
    private final BlockingQueue<String> msgs = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        ShadowWeldenorJni.reset();
        VideoControlImpl.ins = null;
        ctl = Weldenor.getIVideoControl();
        ctl.setMsgListener(msgs::add);
    }

    private String nextMsg() throws InterruptedException {
        String msg = msgs.poll(2, TimeUnit.SECONDS);
        assertNotNull("no message", msg);
        return msg;
    }

    @Test
    public void encodedStreamRunsFromStartToStopWithIFrames() throws Exception {
        BlockingQueue<int[]> frames = new LinkedBlockingQueue<>();
        // Each frame is recorded as channel, length, flag and the byte 20 past the offset; the
        // asserts below treat flag 1 as an I-frame.
        ctl.addCameraChannel(0, (ch, data, len, off, flag) -> frames.add(new int[]{ch, len, flag, data[off + 20]}));
        ctl.startStream(0);
        // The first frame after startStream is expected on channel 0 with 23 bytes and flag 1, and
        // byte off + 20 equal to 0x65.
        assertArrayEquals(new int[]{0, 23, 1, 0x65}, frames.poll(2, TimeUnit.SECONDS));
        // The frame after it must have flag 0, so an I-frame seen after forceIFrame cannot simply
        // be the first one repeated.
        assertEquals(0, frames.poll(2, TimeUnit.SECONDS)[2]);
        ctl.forceIFrame(0);
        // Frames without flag 1 are skipped for up to 50 polls. frame is checked for null because
        // each poll may time out.
        int[] frame = null;
        for (int i = 0; i < 50 && (frame == null || frame[2] != 1); i++) {   // before the GOP's next I-frame
            frame = frames.poll(2, TimeUnit.SECONDS);
        }
        assertTrue("no I-frame after forceIFrame", frame != null && frame[2] == 1);
        ctl.stopStream(0);
        ctl.removeCameraChannel(0);
        frames.clear();
        // Frames already in flight were cleared above, so the pause shows that stop and removal
        // ended delivery.
        Thread.sleep(50);
        assertTrue(frames.isEmpty());
    }

    @Test
    public void framesReachOnlyTheListenerOfTheirChannel() throws Exception {
        BlockingQueue<Integer> ch0 = new LinkedBlockingQueue<>();
        BlockingQueue<Integer> ch1 = new LinkedBlockingQueue<>();
        ctl.addCameraChannel(0, (ch, data, len, off, flag) -> ch0.add(ch));
        // Channel 1 gets a listener but its stream is never started, so it must receive nothing.
        ctl.addCameraChannel(1, (ch, data, len, off, flag) -> ch1.add(ch));
        ctl.startStream(0);
        assertNotNull(ch0.poll(2, TimeUnit.SECONDS));
        ctl.removeCameraChannel(0);
        // The first pause lets a callback already under way finish before the queue is cleared.
        // The second pause shows that removal stopped further frames while stream 0 was still
        // running.
        Thread.sleep(30);
        ch0.clear();
        Thread.sleep(50);
        ctl.stopStream(0);
        assertTrue(ch0.isEmpty());
        assertTrue(ch1.isEmpty());
    }

    @Test
    public void encoderSettingsRoundTrip() throws Exception {
        Reply<AVEncode> got = new Reply<>();
        ctl.getAVEncode(got);
        assertEquals(1920, got.get().getVideo().Width);
        AVEncode2 encode2 = new AVEncode2();
        encode2.channel = 1;
        // encode2.Video is the same object held by the first reply, so the edits below also change
        // got. Only the later getAVEncode shows what was actually stored.
        encode2.Video = got.get().table.get(1).MainFormat.get(0).Video;
        encode2.Video.BitRate = 1024;
        encode2.Video.Compression = "H.265";
        Reply<Boolean> set = new Reply<>();
        ctl.setAVEncode2(encode2, set);
        assertTrue(set.get());
        Reply<AVEncode> again = new Reply<>();
        ctl.getAVEncode(again);
        AVEncode.Video video = again.get().table.get(1).MainFormat.get(0).Video;
        assertEquals(1024, video.BitRate);
        assertEquals("H.265", video.Compression);
    }

    @Test
    public void refusedAndFailedEncoderMessages() throws Exception {
        AVEncode2 missing = new AVEncode2();
        missing.channel = 5;
        missing.Video = new AVEncode.Video();
        Reply<Boolean> set = new Reply<>();
        // Channel 5 is expected to be refused with an answer of false rather than left unanswered.
        ctl.setAVEncode2(missing, set);
        assertFalse(set.get());

        // A message the box refuses leaves no waiter to take the next reply.
        ShadowWeldenorJni.online = false;
        Reply<AVEncode> lost = new Reply<>();
        ctl.getAVEncode(lost);
        ShadowWeldenorJni.online = true;
        Reply<AVEncode> next = new Reply<>();
        ctl.getAVEncode(next);
        assertNotNull(next.get());
        // This is checked after next.get() returns, so any reply to the refused request has had
        // its chance to arrive first.
        assertFalse(lost.answered());
    }

    @Test
    public void hdmiStatusAndEventsReachTheirListeners() throws Exception {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        ctl.setEventListener(new IVideoControl.IEventListener() {
            @Override
            public void onHDMIEvent(int state) {
                events.add("in" + state);
            }

            @Override
            public void onHDMIExtEvent(int state) {
                events.add("out" + state);
            }

            @Override
            public void onMsgReceive(String msg) {
            }
        });
        ctl.set3519aEventListener(() -> events.add("iframe"));
        // HDMI input is first reported as 1. plugHdmiIn(0) must both change the status and raise
        // onHDMIEvent(0).
        assertEquals(1, ctl.getHDMIStatus());
        ShadowWeldenorJni.plugHdmiIn(0);
        assertEquals(0, ctl.getHDMIStatus());
        WeldenorJni.postStateFromNative(WeldenorJni.NOTIFY_STATE_TYPE_VIDEO_EXT, 1);
        // The AUDIO state and the message with another method must reach neither listener. The
        // remaining events must be queued in posting order, each before its post call returns.
        WeldenorJni.postStateFromNative(WeldenorJni.NOTIFY_STATE_TYPE_AUDIO, 1);
        WeldenorJni.postMsgNotifyFromNative("{\"method\":\"" + VideoControlImpl.REQUEST_IFRAME + "\"}");
        WeldenorJni.postMsgNotifyFromNative("{\"method\":\"other\"}");
        assertArrayEquals(new Object[]{"in0", "out1", "iframe"}, events.toArray());
    }

    @Test
    public void zoomFeedbackAndVideoRouting() throws Exception {
        // 0.25 + 0.25 - 0.125 = 0.375. Each of the four calls, zoomStop included, yields one
        // successResp message, and the last one must still report 0.375.
        ctl.zoomIn(0.25f);
        ctl.zoomIn(0.25f);
        ctl.zoomOut(0.125f);
        ctl.zoomStop();
        double zoom = -1;
        for (int i = 0; i < 4; i++) {
            JSONObject reply = new JSONObject(nextMsg());
            assertEquals("devVideoInput.adjustFocusContinuously.successResp", reply.getString("method"));
            zoom = reply.getJSONObject("result").getDouble("zoom");
        }
        assertEquals(0.375, zoom, 1e-6);

        ctl.sendVOBindVI(1);
        assertEquals(VideoControlImpl.VO_BIND_VI, new JSONObject(nextMsg()).getString("method"));
        assertEquals(1, ShadowWeldenorJni.boundVI);
        // The shadow records the arguments with the first one moved to the end, hence {1920, 1080,
        // 30, 2}.
        ctl.setVIFormat(2, 1920, 1080, 30);
        assertArrayEquals(new int[]{1920, 1080, 30, 2}, ShadowWeldenorJni.viFormat);
    }
}
