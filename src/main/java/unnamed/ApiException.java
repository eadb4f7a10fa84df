package unnamed;

import com.google.gson.JsonParseException;

/**
 * Since it is a JsonParseException, any handler for JSON parse errors also catches API errors.
 */
public final class ApiException extends JsonParseException {

    public static final long serialVersionUID = 1L;

    /**
     * Create an ApiException with message
     *
     * @param message Error message
     */
    public ApiException(String message) {
        super(message);
    }

    /**
     * Create an ApiException with message and cause
     *
     * @param message Error message
     * @param cause   Error cause
     */
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Create an ApiException with a cause
     *
     * @param cause Error cause
     */
    public ApiException(Throwable cause) {
        super(cause);
    }

}
