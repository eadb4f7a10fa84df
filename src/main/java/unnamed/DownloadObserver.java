/*
 * Receives the streamed body of a download, copies it into the target file (overwriting it), then
 * reports either success or the IO error to the DownloadCallback. Network errors reach the same
 * onFailure.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/** Writes the downloaded body to the file, then tells the callback. */
public class DownloadObserver implements Observer<ResponseBody> {
    private final File file;
    private final DownloadCallback callback;

    public DownloadObserver(File file, DownloadCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream; reading the
            // body here also drives any progress reporting wrapped around it.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            callback.onFailure(e.getMessage(), e);
            return;
        }
        // Reached only when the copy and both closes succeed. A failed copy returns above after
        // calling onFailure, so each body produces exactly one outcome.
        callback.onSuccess(file);
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailure(e.getMessage(), e);
    }

    @Override
    public void onComplete() {
    }
}
