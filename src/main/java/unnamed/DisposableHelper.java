package unnamed;

import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

public enum DisposableHelper implements Disposable {
    /**
     * The singleton instance representing a terminal, disposed state.
     */
    DISPOSED;

    @Override
    public void dispose() {
        // deliberately no op
    }

    /**
     * Atomically sets the Disposable in the field if the field is not already set
     * and returns true or returns false.
     * <p>If the target already contains a Disposable or the {@code field} contains
     * {@link #DISPOSED} when this method is called, the supplied disposable is disposed;
     * an error is reported unless the field contains {@link #DISPOSED}.
     *
     * @param field      the target field
     * @param disposable the disposable to set if the field has a non-disposed instance
     * @return true if the disposable was successfully set
     */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        // Only a compare-and-set from null succeeds, so only the first caller wins. A losing
        // disposable is disposed so it never stays live. Finding DISPOSED already there is not
        // reported as an error, because cancellation may come before setup.
        if (!field.compareAndSet(null, disposable)) {
            disposable.dispose();
            if (field.get() != DISPOSED) {
                CommonUtils.onError(new ProtocolViolationException("Disposable already set!"));
            }
            return false;
        }

        return true;
    }

    /**
     * Replaces the disposable at the atomic reference with disposed state and disposes the old disposable
     * or returns false if already disposed.
     *
     * @param field the target field
     * @return false if the field already contains the disposed instance
     */
    public static boolean dispose(AtomicReference<Disposable> field) {
        // The read first skips a write when the field is already disposed. getAndSet then makes
        // sure that, even under races, exactly one caller disposes the previous value.
        Disposable current = field.get();
        DisposableHelper d = DISPOSED;
        if (current != d) {
            current = field.getAndSet(d);
            if (current != d) {
                // Null means the field was disposed before anything was set. DISPOSED stays in
                // place so a later setOnce disposes its argument.
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Verifies that the current is null and next is not null, or else
     * reports an error and disposes next if current is already set.
     *
     * @param current the disposable to check for null, nulls are allowed
     * @param next    the disposable to set later, null values are reported
     * @return true if the validation succeeded
     */
    public static boolean validate(Disposable current, Disposable next) {
        // Problems are reported through onError rather than thrown, so callers only check the
        // returned value.
        if (next == null) {
            CommonUtils.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            CommonUtils.onError(new ProtocolViolationException("Disposable already set!"));
            return false;
        }
        return true;
    }
}
