package unnamed;

import android.content.Context;

/** Shows a toast from the main looper (for ToastUtils.showToast off the main thread). */
public class ToastRunnable implements Runnable {
    private final Context context;
    private final CharSequence text;
    private final int length;

    /**
     * The values are fixed when the runnable is built, not when it runs.
     */
    public ToastRunnable(Context context, CharSequence text, int length) {
        this.context = context;
        this.text = text;
        this.length = length;
    }

    @Override
    public void run() {
        // Shows the toast on the running thread, so this must run on the main looper.
        ToastUtils.showToastNow(context, text, length);
    }
}
