/*
 * Carries a message as a FastException; within platform.util it shadows
 * java.lang.IllegalStateException.
 */
package platform.util;

public class IllegalStateException extends FastException {

    public IllegalStateException(String message) {
        super(message);
    }
}
