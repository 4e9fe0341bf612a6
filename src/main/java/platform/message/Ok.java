package platform.message;

/**
 * Notifies client that its last operation succeeded.
 */
public class Ok extends Message {
    @SuppressWarnings("UnusedDeclaration")
    String op;

    public Ok(Message op) {
        // Uses the class simple name, not msgName(), so an overridden name is not reflected in op.
        this(op.getClass().getSimpleName());
    }

    public Ok(String op) {
        this.op = op;
    }
}
