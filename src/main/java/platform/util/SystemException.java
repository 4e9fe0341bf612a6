package platform.util;

/**
 * An unrecoverable error of the server itself: bad setup, inconsistent data or a broken invariant.
 */
public class SystemException extends RuntimeException {

    public SystemException(String message) {
        super(message);
    }

    /**
     * Keeps the cause, so the underlying failure shows in the trace.
     */
    public SystemException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes the cause's toString().
     */
    public SystemException(Throwable cause) {
        super(cause);
    }
}
