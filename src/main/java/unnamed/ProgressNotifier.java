package unnamed;

/** Reports of a transfer's progress. */
public interface ProgressNotifier {
    interface Listener {
        /**
         * progress is a percentage, as DownloadCallback states.
         */
        void onProgress(int progress);
    }
}
