/*
 * FailException subtype thrown when a receive wait runs out, so handlers for FailException catch
 * it as well.
 */
package client;

public class TimeoutException extends FailException {
    public TimeoutException(String message) {
        super(message);
    }
}
