package com.weldenor.media.stream;

import com.weldenor.media.info.StreamInfo;

/**
 * Base of the input and output streams; a stream without its own statistics reports none.
 */
public class BaseIOStream {
    /**
     * Returns null, so callers must allow a stream with no statistics; timeMs is not used here.
     */
    public StreamInfo getInfo(long timeMs) {
        return null;
    }
}
