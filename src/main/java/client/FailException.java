/*
 * Unchecked error carrying the details of a server Fail reply; TimeoutException extends it.
 */
package client;

public class FailException extends RuntimeException {
    public FailException(String message) {
        super(message);
    }
}
