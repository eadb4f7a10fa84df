package unnamed;

import okio.Buffer;

/** The buffer a SourceReader reads into. */
public final class BufferSink {
    /**
     * The reference is final, but the Buffer itself stays mutable.
     */
    public final Buffer buffer;

    public BufferSink(Buffer buffer) {
        this.buffer = buffer;
    }
}
