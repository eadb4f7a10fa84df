package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Holds a context and its notification manager for the notification checks.
 */
public class NotificationHelper {
    public final Context context;
    public final NotificationManagerCompat manager;

    public NotificationHelper(Context context) {
        this.context = context;
        // The manager is obtained once at construction and reused for every check.
        this.manager = NotificationManagerCompat.from(context);
    }
}
