/*
 * Carries a message as a FastException and adds no state or behaviour.
 */
package platform.util;

public class DataFormatException extends FastException {

    public DataFormatException(String message) {
        super(message);
    }
}
