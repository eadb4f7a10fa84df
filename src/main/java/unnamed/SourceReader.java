package unnamed;

import java.io.IOException;

/** Reads up to byteCount bytes into sink; -1 at the end. */
public interface SourceReader {
    /**
     * Fewer bytes than byteCount does not mean the end; only -1 does.
     */
    long read(BufferSink sink, long byteCount) throws IOException;
}
