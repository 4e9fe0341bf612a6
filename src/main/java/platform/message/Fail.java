package platform.message;

/**
 * A Fail reply naming the message that failed and why; op stays null when built from text alone.
 */
public class Fail extends Message {
    // Simple class name of the message that failed
    public String op;
    public String info;

    public Fail(Message failedOp, String info) {
        this.op = failedOp.getClass().getSimpleName();
        this.info = info;
    }

    public Fail(String info) {
        this.info = info;
    }


}
