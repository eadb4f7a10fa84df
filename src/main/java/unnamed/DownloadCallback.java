package unnamed;

import java.io.File;

/** Progress (percent) and outcome of ApiClient.downloadFile; called on an io thread. */
public interface DownloadCallback extends ProgressNotifier.Listener {
    void onSuccess(File file);

    /**
     * error is the cause, and message is its getMessage(), which may be null.
     */
    void onFailure(String message, Throwable error);
}
