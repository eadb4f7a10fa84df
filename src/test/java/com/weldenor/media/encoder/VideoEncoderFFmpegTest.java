/*
 * Checks that a bitrate change on a running FFmpeg video encoder keeps the same codec object and
 * only updates its bitrate, and that forceIFrame makes the next encoded frame a key frame. A node
 * linked after the encoder copies each encoded frame into out. encode feeds one blank frame and
 * polls until out holds the expected count. frameType reads a stored frame's header with
 * RakNet.parseVideo. create has to run, and canEncode has to turn true, before any frame is fed.
 */
package com.weldenor.media.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.weldenor.media.base.ModuleNode;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RaknetDHData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoEncoderFFmpegTest {
    /**
     * Synchronized so the size polls in encode can read it while the linked node appends to it.
     */
    private final List<byte[]> out = Collections.synchronizedList(new ArrayList<>());

    /**
     * expected counts every frame so far, not just this one, so the calls must pass 1, 2, 3 in
     * order; the wait gives up after 300 × 10 ms (3 s) and the assertion then fails.
     */
    private void encode(VideoEncoderFFmpeg encoder, long time, int expected) throws InterruptedException {
        OutDataVideo frame = new OutDataVideo(320, 240);
        // One and a half bytes per pixel, 320 × 240 × 3 / 2 = 115200 bytes, the size of a 4:2:0
        // frame at this resolution.
        frame.data = new byte[320 * 240 * 3 / 2];
        frame.time = time;
        encoder.putIn(frame);
        for (int i = 0; i < 300 && out.size() < expected; i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, out.size());
    }

    /**
     * A 0 return means the header parsed; frame_type is 1 for a key frame (header type 0xFD) and 0
     * otherwise (0xFC), as RakNetTest's header tests show.
     */
    private int frameType(int index) {
        RaknetDHData dh = new RaknetDHData();
        assertEquals(0, RakNet.parseVideo(out.get(index), out.get(index).length, dh));
        return dh.frame_type;
    }

    @Test
    public void bitrateChangeKeepsTheEncoderAndForcedIFrameComesNext() throws Exception {
        VideoEncoderFFmpeg encoder = new VideoEncoderFFmpeg(320, 240, 500, 15);
        encoder.link(new ModuleNode<OutDataVideo, Object>() {
            @Override
            public void onDataIn(OutDataVideo data) {
                // Copies only the valid range offset to offset + size, not the whole backing
                // array.
                out.add(Arrays.copyOfRange(data.data, data.offset, data.offset + data.size));
            }
        }, 0);
        encoder.create();
        // The encoder becomes ready some time after create; wait up to 3 s for canEncode.
        for (int i = 0; i < 300 && !encoder.canEncode; i++) {
            Thread.sleep(10);
        }
        assertTrue(encoder.canEncode);
        encode(encoder, 0, 1);
        // Kept to check below that changeFormat does not swap the codec object.
        com.weldenor.ffmpeg.VideoEncoder codec = encoder.mVideoEncoder;
        assertEquals(1, frameType(0));

        // Only the bitrate changes, from 500 to 600; the next frame being type 0 shows that this
        // alone does not force a key frame.
        encoder.changeFormat(320, 240, 600, 15);
        assertSame(codec, encoder.mVideoEncoder);
        assertEquals(600, codec.bitrate);
        encode(encoder, 100, 2);
        assertEquals(0, frameType(1));
        // The frame encoded right after this call, at time 200, must come out as type 1.
        encoder.forceIFrame();
        encode(encoder, 200, 3);
        assertEquals(1, frameType(2));
        encoder.destroy();
    }
}
