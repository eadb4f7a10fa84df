package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Wraps each response body so that reading it reports progress to the callback. */
public class DownloadProgressInterceptor implements Interceptor {
    private final DownloadCallback callback;

    public DownloadProgressInterceptor(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only the body changes; status and headers pass through. Progress is reported as the
        // caller reads the new body, not here.
        return response.newBuilder().body(new ProgressTracker(response.body(), callback)).build();
    }
}
