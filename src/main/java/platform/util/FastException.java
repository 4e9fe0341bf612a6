package platform.util;

/**
 * An unchecked exception that skips filling in its stack trace, for failures that are expected
 * often (bad input, illegal game actions) and are answered rather than debugged.
 */
public class FastException extends RuntimeException {

    public FastException(String message) {
        super(message);
    }

    /**
     * Returning this without filling in the trace makes the exception cheap to create. These
     * exceptions carry no stack.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
