package com.weldenor.raknetsdk;

/**
 * Stand-in for the native library "raknet_jni" behind RakNetJni (a Robolectric shadow).
 *
 * DH frame header, shared with the media library's DH packager (DHMedia.makeDHFrame writes it,
 * DHMedia.getLengthByDHData and the parsers here read it). All multi-byte fields big-endian:
 *
 *   offset  size  field
 *   0       4     magic 'D' 'H' 'A' 'V' (0x44 0x48 0x41 0x56)
 *   4       1     frame type: 0xFD I-frame (the video holds an SPS, NAL 7, or an IDR, NAL 5),
 *                 0xFC P-frame (anything else)
 *   5       1     payload type: the packager's videoType, a DHMedia.DAHUA_VIDEO_ENCODE_TYPE code
 *                 (2 H264, 4 H264_GBE, 8 H264_DH, 12 H265)
 *   6       1     frame rate in frames per second (0..255; 0 = unknown)
 *   7       1     payload offset from the start of the frame = header length, 16
 *   8       4     payload length in bytes (int)
 *   12      4     timestamp: low 32 bits of the timestamp given to makeDHFrame (not checked)
 *   16      n     payload: the encoded video exactly as given to makeDHFrame
 *
 * Whole frame length = payload offset + payload length (what getLengthByDHData returns).
 *
 * Parsers (offsets count from index 0 of the array or buffer; a buffer's position is untouched):
 * parseVideo fills RaknetDHData (frame_type 1 = I, 0 = P; frame_rate; payload_type; payload_off;
 * payload_len) and returns 0; parseIsDHIFrame returns 1 for an I-frame, 0 for a P-frame.
 * Both return -1 for a bad header: null data, length below 16, wrong magic, a frame type other
 * than 0xFD/0xFC, a payload offset below 16, or offset + payload length beyond the given length;
 * parseVideo then zeroes the five fields, so a bad frame never counts as an I-frame.
 */
public class ShadowRakNetJni {
    static final int HEADER_LEN = 16;
    static final int I_FRAME = 0xFD;
    static final int P_FRAME = 0xFC;
}
