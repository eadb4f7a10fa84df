/*
 * Tests the raknetsdk RakNet calls against ShadowRakNetJni, which is reset before each test. The
 * tests cover session events, delivery of sent frames to the receivers of the same mid, receive
 * state and I-frame requests passed back to the sender, and the parsing of DHAV frame headers.
 * Session event codes go to events and received frames go to frames.
 */
package com.weldenor.raknetsdk;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RakNetTest {
    private final List<String> events = new ArrayList<>();
    private final List<String> frames = new ArrayList<>();
    /** The relay holds receivers weakly, as the native side does. */
    private final List<RaknetReceiver> held = new ArrayList<>();

    @Before
    public void freshRelay() {
        ShadowRakNetJni.reset();
    }

    /** A receiver joined as NetRakNet joins it, recording "mid:len:payload:bytes". */
    private RaknetReceiver receiver(long mid) {
        RaknetReceiver receiver = new RaknetReceiver(mid);
        receiver.setCallback((buffer, len, payload) -> {
            byte[] bytes = new byte[len];
            buffer.get(bytes);
            frames.add(mid + ":" + len + ":" + payload + ":" + new String(bytes));
        });
        // Registers under the receiver's own mid, so only senders of that mid reach it.
        RakNet.addNetReceiver(receiver.getMid(), receiver);
        held.add(receiver);
        return receiver;
    }

    /** A sender made as NetRakNet makes it and set up as DistSender does. */
    private static RaknetSender sender(long mid) {
        RaknetSender sender = new RaknetSender(mid);
        sender.setStreamInfo(1, 25, 1280, 720, 0, 1000, 0);
        return sender;
    }

    private void open() {
        // Only the event code is recorded; a successful create returns 0 and raises event 0.
        RakNet.setRakNetCallback((evt, msg) -> events.add(evt + ""));
        assertEquals(0, RakNet.createWithCookie("cookie"));
    }

    @Test
    public void sessionReportsConnectAndDisconnect() {
        open();
        assertEquals(List.of("0"), events);
        // destroy raises event 1; a second destroy and a create with "" both return -1 without
        // raising an event.
        assertEquals(0, RakNet.destroy());
        assertEquals(List.of("0", "1"), events);
        assertEquals(-1, RakNet.destroy());
        assertEquals(-1, RakNet.createWithCookie(""));
        assertEquals(2, events.size());
    }

    @Test
    public void videoReachesOnlyTheReceiversOfItsMid() {
        open();
        receiver(7);
        receiver(8);
        // Offset 2, length 5 gives "frame"; PLT_H264 arrives as payload 105 and PLT_H265 as 106,
        // and the ByteBuffer at offset 1, length 2 gives "bc".
        sender(7).sendData("xxframe".getBytes(), 2, 5, 40L, RakNet.PLT_H264);
        sender(8).sendData(ByteBuffer.wrap("abc".getBytes()), 1, 2, 40L, RakNet.PLT_H265);
        assertEquals(List.of("7:5:105:frame", "8:2:106:bc"), frames);

        // Above the int maximum 2147483647, so this checks that a mid survives the whole trip as a
        // long.
        long big = 3000000000L;
        receiver(big);
        sender(big).sendData("big".getBytes(), 0, 3, 0L, RakNet.PLT_H264);
        assertEquals(big + ":3:105:big", frames.get(2));
    }

    @Test
    public void framesAreDroppedWithoutSessionReceiverOrSender() {
        RaknetReceiver keep = receiver(7);
        RaknetSender sender = sender(7);
        // Dropped because no session is open yet.
        sender.sendData("a".getBytes(), 0, 1, 0L, RakNet.PLT_H264);
        open();
        RakNet.removeNetReceiver(7, keep);
        // Dropped because no receiver is registered; "c" is then dropped because the sender is
        // released, even though the receiver is back.
        sender.sendData("b".getBytes(), 0, 1, 0L, RakNet.PLT_H264);
        RakNet.addNetReceiver(7, keep);
        RakNet.releaseSender(sender);
        sender.sendData("c".getBytes(), 0, 1, 0L, RakNet.PLT_H264);
        assertEquals(List.of(), frames);
        // With the only sender released, the request fails with -1.
        assertEquals(-1, keep.requestIFrame());
    }

    @Test
    public void audioArrivesAndReceiveStateAndIFrameRequestsReachTheSender() {
        open();
        RaknetReceiver keep = receiver(9);
        RaknetSender sender = sender(9);
        ShadowRaknetSender sending = Shadow.extract(sender);
        // PLT_OPUS_8K arrives as payload type 80.
        sender.sendAudio("pcm".getBytes(), 0, 3, 0L, RakNet.PLT_OPUS_8K, 50);
        assertEquals(List.of("9:3:80:pcm"), frames);

        keep.setReceiveState(0);
        assertEquals(0, sending.getReceiveState());
        // Not delivered while the receive state is 0; "i" arrives once it is 1.
        sender.sendData("p".getBytes(), 0, 1, 0L, RakNet.PLT_H264);
        keep.setReceiveState(1);
        sender.sendData("i".getBytes(), 0, 1, 0L, RakNet.PLT_H264);
        assertEquals(List.of("9:3:80:pcm", "9:1:105:i"), frames);

        // A request through the receiver and one through RakNet by mid both reach the sender, so
        // it counts 2.
        assertEquals(0, keep.requestIFrame());
        assertEquals(0, RakNet.requestIFrame(9));
        assertEquals(2, sending.getIFrameRequests());
    }

    /** A frame in the header layout ShadowRakNetJni documents. */
    private static byte[] dhFrame(int type, int payloadType, int fps, byte[] payload) {
        // Header layout: the 4 bytes "DHAV", then one byte each for type, payload type, fps and
        // header length 16, then two 4-byte big-endian ints for payload length and 1234, then the
        // payload; 4 + 4 + 4 + 4 = 16.
        ByteBuffer frame = ByteBuffer.allocate(16 + payload.length);
        frame.put("DHAV".getBytes()).put((byte) type).put((byte) payloadType).put((byte) fps).put((byte) 16);
        frame.putInt(payload.length).putInt(1234).put(payload);
        return frame.array();
    }

    @Test
    public void dhFramesParseIntoTheirFields() {
        byte[] i = dhFrame(0xFD, 2, 25, new byte[]{0, 0, 0, 1, 0x67});
        RaknetDHData data = new RaknetDHData();
        assertEquals(0, RakNet.parseVideo(i, i.length, data));
        // Type 0xFD reads as frame_type 1, with the payload right after the 16-byte header and 5
        // bytes long; parseVideoI then returns 1.
        assertEquals("1 25 2 16 5", data.frame_type + " " + data.frame_rate + " " + data.payload_type + " "
                + data.payload_off + " " + data.payload_len);
        assertEquals(1, RakNet.parseVideoI(i, i.length));

        byte[] p = dhFrame(0xFC, 12, 30, new byte[]{0, 0, 0, 1, 0x41, 9});
        assertEquals(0, RakNet.parseVideo(ByteBuffer.wrap(p), p.length, data));
        // Type 0xFC reads as frame_type 0, and parseVideoI returns 0 for it.
        assertEquals("0 30 12 16 6", data.frame_type + " " + data.frame_rate + " " + data.payload_type + " "
                + data.payload_off + " " + data.payload_len);
        assertEquals(0, RakNet.parseVideoI(ByteBuffer.wrap(p), p.length));
    }

    @Test
    public void badDhHeadersAreRejected() {
        byte[] good = dhFrame(0xFD, 2, 25, new byte[8]);
        byte[] magic = good.clone();
        magic[3] = 'X';
        byte[] type = good.clone();
        type[4] = (byte) 0xF1;
        RaknetDHData data = new RaknetDHData();
        for (byte[] bad : new byte[][]{magic, type}) {
            // Both parsers reject a wrong magic byte and an unknown type such as 0xF1.
            assertEquals(-1, RakNet.parseVideo(bad, bad.length, data));
            assertEquals(-1, RakNet.parseVideoI(bad, bad.length));
        }
        // A length one short of header plus payload, or 15 (shorter than the header), is rejected
        // too.
        assertEquals(-1, RakNet.parseVideo(good, good.length - 1, data));
        assertEquals(-1, RakNet.parseVideo(good, 15, data));
        // Still 0, although the good header would give 1, so no rejected parse filled in
        // frame_type.
        assertEquals(0, data.frame_type);
    }
}
