package unnamed;

import okhttp3.Interceptor;

/** An interceptor that hands each request body to its listener. */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * Null means bodies pass unchanged; ClientInterceptor checks for it.
     */
    public Listener listener;

    public interface Listener {
        /** Returns the body to send in place of the given one. */
        String handle(String body);
    }
}
