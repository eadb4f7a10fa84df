package unnamed;

/** The outcome of a call to the meeting server. */
public interface ResultCallback {
    /**
     * result is the answer's data as the requested type, or raw when no type was given.
     */
    void onSuccess(Object result);

    void onFailure(String message, Throwable error);
}
