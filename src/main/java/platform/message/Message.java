package platform.message;

import platform.util.ToStringBuilder;

public abstract class Message {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private String msg;

    public void preSerialize() {
        // Set just before serialization so the output names the concrete message type.
        msg = msgName();
    }

    /**
     * Returns a new Ok (success) message that should be sent to client for this Message.
     */
    protected Message ok() {
        // The Ok carries this message's simple class name as op.
        return new Ok(this);
    }

    /**
     * Returns a new Fail message that should be sent to client for this Message.
     */
    @SuppressWarnings("UnusedDeclaration")
    protected Message fail() {
        // Fail with no detail text.
        return fail(null);
    }

    /**
     * Returns a new Fail message that should be sent to client for this Message.
     * @param info Message details.
     */
    protected Message fail(String info) {
        return new Fail(this, info);
    }

    /**
     * Returns a new DemoFail message that should be sent to client for this Message.
     */
    protected Message demoFail() {
        return new DemoFail(this);
    }

    /**
     * Returns the name this message should be referred to when it is serialized.
     */
    protected String msgName() {
        // Defaults to the simple class name; subclasses may override to change the wire name.
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
