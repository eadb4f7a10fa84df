/*
 * Wraps a response body so that every read passes through a ProgressSource before reaching the
 * original source. Content type and length come straight from the wrapped body. The buffered
 * source is built on first use and then reused, so repeated source() calls return the same chain.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

/** A response body whose reads go through a ProgressSource, which reports to callback. */
public class ProgressTracker extends ResponseBody {
    public final ResponseBody body;
    public final DownloadCallback callback;
    private BufferedSource source;

    public ProgressTracker(ResponseBody body, DownloadCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            // ProgressSource gets this tracker and a reader that pulls up to byteCount bytes from
            // the original source into the sink's buffer.
            ProgressSource progress = new ProgressSource(this, (sink, byteCount) -> body.source().read(sink.buffer, byteCount));
            source = Okio.buffer(new Source() {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    return progress.read(new BufferSink(sink), byteCount);
                }

                @Override
                public Timeout timeout() {
                    return body.source().timeout();
                }

                @Override
                public void close() throws IOException {
                    // Closing the wrapper closes the original body as well.
                    body.close();
                }
            });
        }
        return source;
    }
}
