package com.weldenor.media;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the device's H.264 codecs ("video/avc"), which Robolectric's MediaCodec and
 * MediaCodecList lack: install lists an encoder and a decoder and makes MediaCodec run them. The
 * encoder gives an IDR NAL for every GOP-th picture, the first included, and P NALs between, each
 * carrying the picture's first byte; the decoder passes on what it is fed and keeps it in decoded.
 * A board the start or a test presents installs them; the media tests install them themselves.
 */
public final class StandInH264 {
    /** Pictures from one IDR to the next. */
    private static final int GOP = 15;
    /** What the decoder was fed since the last install, in order. */
    public static final List<byte[]> decoded = Collections.synchronizedList(new ArrayList<>());

    private StandInH264() {
    }

    public static void install() {
        decoded.clear();
        ShadowMediaCodec.clearCodecs();
        ShadowMediaCodecList.reset();
        list("stand-in.avc.encoder", true);
        list("stand-in.avc.decoder", false);
        final int[] count = {0};
        // Unlike a device H.264 encoder, this one puts out no SPS/PPS config buffer before the
        // first IDR picture.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1920 * 1080 * 2, 1024,
                (in, out) -> out.put(new byte[]{0, 0, 0, 1, (byte) (count[0]++ % GOP == 0 ? 0x65 : 0x41), in.get(0)})));
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            byte[] b = new byte[in.remaining()];
            in.get(b);
            decoded.add(b);
            out.put(b);
        }));
    }

    private static void list(String name, boolean encoder) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(encoder)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setIsEncoder(encoder)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
    }
}
