package platform.service;

import battle.Player;
import battle.ai.profile.Robot;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.group.ChannelGroupFuture;

import java.util.Collection;

import platform.message.JsonMessageEncoder;
import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.message.ServerInternalMessage;
import platform.message.account.RegisterAccount;
import platform.message.account.ResetPassword;
import platform.message.account.SetPassword;
import platform.message.server.FirstConnect;
import platform.model.entity.Profile;
import platform.util.LogUtil;

/**
 * Hands received messages to their handlers and sends messages to channels and profiles.
 */
public abstract class MessageCenter {

    /**
     * Handles a message and writes its reply, if any, to the channel it came from.
     */
    public static void receive(ReceivableMessage msg) {
        // A null reply sends nothing.
        Message reply = msg.handle();
        if (reply != null) {
            write(reply, msg.channel);
        }
    }

    /**
     * Writes a message to a channel; returns null when the channel is gone.
     */
    public static ChannelFuture write(Message msg, Channel channel) {
        // Returns null instead of a future, so callers must check for null before adding
        // listeners.
        if (channel == null || !channel.isActive()) {
            return null;
        }
        return channel.writeAndFlush(JsonMessageEncoder.encode(msg));
    }

    /**
     * Writes a message to every connected channel.
     */
    public static ChannelGroupFuture broadcast(Message msg) {
        // Encoded once for the whole group.
        return UserRegistry.activeChannels().writeAndFlush(JsonMessageEncoder.encode(msg));
    }

    /**
     * Sends a message to profiles: robots handle it at once, signed in users get it on their
     * channel (except server internal messages), and profiles that are not connected miss it.
     */
    public static void post(Message msg, Profile... profiles) {
        // Encoded at most once and only when some channel needs it. Robots get the object itself.
        String encoded = null;
        for (Profile p : profiles) {
            // Robots are checked before the internal-message test, so they handle server internal
            // messages too.
            if (p instanceof Robot) {
                ((Robot) p).handle(msg);
                continue;
            }
            // Null profiles and profiles that are not signed in are skipped quietly.
            Channel c = p == null || msg instanceof ServerInternalMessage ? null : UserRegistry.channelFor(p);
            if (c != null) {
                if (encoded == null) {
                    encoded = JsonMessageEncoder.encode(msg);
                }
                c.writeAndFlush(encoded);
            }
        }
    }

    public static void post(Message msg, Collection<Profile> profiles) {
        // Works on an array copy, so the collection may change while messages are sent.
        post(msg, profiles.toArray(new Profile[0]));
    }

    /**
     * Each player goes through the profile overload, one at a time.
     */
    public static void post(Message msg, Player... players) {
        for (Player p : players) {
            post(msg, p.profile);
        }
    }

    /**
     * Sends a message to everyone in the room.
     */
    public static void post(Message msg, Room room) {
        // RoomRegistry gives a copy, so users entering or leaving meanwhile do not disturb
        // sending.
        post(msg, RoomRegistry.profilesFor(room));
    }

    public static void post(Collection<? extends Message> msgs, Profile... profiles) {
        // Messages reach each profile in collection order.
        for (Message m : msgs) {
            post(m, profiles);
        }
    }

    public static void post(Collection<? extends Message> msgs, Collection<Profile> profiles) {
        post(msgs, profiles.toArray(new Profile[0]));
    }

    /**
     * Messages that carry a password are never logged in full.
     */
    public static boolean shouldLog(ReceivableMessage msg) {
        // Also false when info logging is off, so callers can skip building the message text.
        return LogUtil.game.isInfoEnabled() && !(msg instanceof FirstConnect || msg instanceof RegisterAccount
                || msg instanceof SetPassword || msg instanceof ResetPassword);
    }

    public static void logFullMsg(String msgContent, Channel channel) {
        LogUtil.game.info("Received: " + msgContent + " from " + UserRegistry.profileFor(channel));
    }
}
