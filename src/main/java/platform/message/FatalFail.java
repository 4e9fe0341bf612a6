/*
 * Failure reply whose two constructors pass their arguments straight through to Fail.
 */
package platform.message;

public class FatalFail extends Fail {
    public FatalFail(Message failedOp, String info) {
        super(failedOp, info);
    }

    public FatalFail(String info) {
        super(info);
    }
}
