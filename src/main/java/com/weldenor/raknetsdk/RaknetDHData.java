package com.weldenor.raknetsdk;

/**
 * What RakNet.parseVideo reads from a DH frame header: frame_type 1 is an I-frame,
 * payload_type is a DHMedia video type code, and the payload lies at payload_off for payload_len
 * bytes.
 */
public class RaknetDHData {
    public int frame_type;
    public int frame_rate;
    public int payload_type;
    /**
     * payload_off plus payload_len must lie within the buffer the header was read from.
     */
    public int payload_off;
    public int payload_len;
}
