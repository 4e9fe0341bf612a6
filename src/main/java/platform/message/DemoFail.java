/*
 * Failure reply for a message that needs the full game rather than the demo.
 */
package platform.message;

public class DemoFail extends Fail {
    public DemoFail(Message failedOp) {
        super(failedOp, "You need to purchase the full game to use this feature.");
    }
}
