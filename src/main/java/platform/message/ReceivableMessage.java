package platform.message;

import io.netty.channel.Channel;

import platform.model.entity.Profile;
import platform.service.UserRegistry;

/**
 * A message that can be received (used) by the server.
 */
public abstract class ReceivableMessage extends Message {
    /**
     * Holds the channel of the message being handled on the current thread.
     */
    private static ThreadLocal<Channel> channelLocal = new ThreadLocal<>();

    /**
     * Operation executor.
     */
    public transient Profile sender;

    /**
     * Operation executor's channel.
     */
    public transient Channel channel;

    /**
     * Called by the server prior to the actual handling of the message.
     */
    public void init() {
        // Requires setChannelLocal to have been called on this thread before init; otherwise
        // channel is null.
        channel = channelLocal.get();

        // Messages marked AuthenticationNotRequired skip the profile lookup and leave sender null.
        if (!(this instanceof AuthenticationNotRequired)) {
            sender = UserRegistry.profileFor(channel);
            if (sender == null) {
                // An unauthenticated channel is rejected before handle() can run.
                throw new platform.util.IllegalStateException("Not authenticated, msg: " + msgName());
            }
        }
    }

    public static void setChannelLocal(Channel c) {
        channelLocal.set(c);
    }

    public static void removeChannelLocal() {
        // Should be called after handling so a pooled thread does not keep a stale channel.
        channelLocal.remove();
    }

    /**
     * Handles the message (the actual logic).
     * @return A message to be sent to the client as a result of the actions performed in the handler.
     */
    public abstract Message handle();

    /**
     * Use this instead of {@link #fail()} when the handle method is called by a restricted player
     */
    protected Message restrictedFail() {
        // Needs sender set by init(); the restriction time is looked up from it.
        return new RestrictedFail(this, sender);
    }
}
