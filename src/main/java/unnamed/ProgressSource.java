package unnamed;

import java.io.IOException;

public class ProgressSource extends DelegatingSource {
    private final ProgressTracker tracker;
    private long bytesRead = 0;

    public ProgressSource(ProgressTracker progressTracker, SourceReader delegate) {
        super(delegate);
        this.tracker = progressTracker;
    }

    @Override
    public long read(BufferSink sink, long byteCount) throws IOException {
        // Each read adds its byte count, and -1 (end of stream) adds nothing. Progress is an
        // integer percent: for example, 512 of 2048 bytes reports 25. When the total length is
        // known and above zero, a report is sent on every read, including the last one.
        long result = this.delegate.read(sink, byteCount);
        if (tracker.callback != null) {
            //累计已读取的字节数，按总长度换算成百分比回调
            bytesRead += result != -1 ? result : 0;
            long contentLength = tracker.body.contentLength();
            if (contentLength > 0) {
                int progress = (int) ((bytesRead * 100) / contentLength);
                ((ProgressNotifier.Listener) tracker.callback).onProgress(progress);
            }
        }
        return result;
    }
}
