/*
 * Wraps an SLF4J logger so every message carries a prefix naming the logger, a fixed release
 * string and this server's node, and is written only when both the global `Vars.loggingEnabled()`
 * switch and the logger's own level allow it. Each level method checks its guard, then calls a
 * `buildMsg` variant, which assembles the text in a `StringBuilder`. The variants that take a
 * channel append what is known about that connection: channel id, then profile, then game and
 * replay key, stopping at the first lookup that returns null. `logException` picks the level for
 * an exception from its type and message.
 */
package platform.util;

import battle.Game;

import io.netty.channel.Channel;
import io.netty.handler.codec.DecoderException;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.vars.Vars;
import platform.service.GameRegistry;
import platform.service.UserRegistry;

public class LogUtil
{
    private static final String nodeName = Server.findByConfigId().name();
    private static final String ip = Server.findByConfigId().ip();
    private static final int port = Server.findByConfigId().port;
    private static final String node = ip + ":" + port;

    /**
     * Shared instances: `game` logs under the "game" logger name, `http` under "resources".
     */
    public static final LogUtil game = new LogUtil(LoggerFactory.getLogger("game"));
    public static final LogUtil http = new LogUtil(LoggerFactory.getLogger("resources"));

    private final Logger logger;
    private final String desc;

    public LogUtil(Logger logger)
    {
        this.logger = logger;

        // For a logger named "game" on node "eu1" this yields "(game:2.0.1@eu1)", which prefixes
        // every message.
        desc = "(" + logger.getName() + ":" + "2.0.1" + "@" + nodeName + ")";
    }

    public boolean isInfoEnabled()
    {
        return Vars.loggingEnabled() && logger.isInfoEnabled();
    }

    public boolean isWarnEnabled()
    {
        return Vars.loggingEnabled() && logger.isWarnEnabled();
    }

    public boolean isErrorEnabled()
    {
        return Vars.loggingEnabled() && logger.isErrorEnabled();
    }

    public void info(String msg)
    {
        if (isInfoEnabled())
            logger.info(buildMsg(msg));
    }

    public void info(String msg, Throwable t)
    {
        if (isInfoEnabled())
            logger.info(buildMsg(msg), t);
    }

    public void warn(String msg)
    {
        if (isWarnEnabled())
            logger.warn(buildMsg(msg));
    }

    public void warn(String msg, Throwable t)
    {
        if (isWarnEnabled())
            logger.warn(buildMsg(msg), t);
    }

    /**
     * Writes the message followed by the channel, profile and game context from `buildChannel`.
     */
    public void warn(String msg, Channel channel)
    {
        if (isWarnEnabled())
            logger.warn(buildMsg(msg, channel));
    }

    /**
     * Unlike `warn(msg, t)`, this variant also puts the exception's simple class name into the
     * text, e.g. "(game:2.0.1@eu1) [IOException] msg", then the channel context.
     */
    public void warn(String msg, Throwable t, Channel channel)
    {
        if (isWarnEnabled())
            logger.warn(buildMsg(msg, t, channel), t);
    }

    public void error(String msg)
    {
        if (isErrorEnabled())
            logger.error(buildMsg(msg));
    }

    public void error(String msg, Throwable t)
    {
        if (isErrorEnabled())
            logger.error(buildMsg(msg), t);
    }

    public void error(String msg, Channel channel)
    {
        if (isErrorEnabled())
            logger.error(buildMsg(msg, channel));
    }

    public void error(String msg, Throwable t, Channel channel)
    {
        if (isErrorEnabled())
            logger.error(buildMsg(msg, t, channel), t);
    }

    /**
     * Maps an exception to a level: some expected disconnects are dropped outright, routine closes
     * go to info without channel context, and timeouts and decoder failures go to warn.
     */
    public void logException(String msg, Throwable t, Channel c)
    {
        // A `DataFormatException` whose message mentions "Reconnect" produces no log entry at all.
        if (t instanceof DataFormatException && t.getMessage().contains("Reconnect"))
        {
            return;
        }

        if (t instanceof ClosedChannelException)
            info(msg, t);
        else if (t instanceof IOException)
        {
            // A null message is treated as empty so the `contains` checks below can run.
            String em = t.getMessage() == null ? "" : t.getMessage();
            // These two connection-abort messages are logged at no level; the empty branches exist
            // only to stop them from reaching the error case.
            if(em.contains("An existing connection was forcibly closed by the remote host")) {}
            else if(em.contains("An established connection was aborted by the software in your host machine")) {}
            else if(em.contains("Connection reset by peer") || em.contains("Broken pipe"))
                info(msg, t);
            else if(em.contains("Connection timed out"))
                warn(msg, t, c);
            else
                error(msg, t, c);
        }
        else if (t instanceof DecoderException)
            warn(msg, t, c);
        else
            error(msg, t, c);
    }

    private String buildMsg(String msg)
    {
        StringBuilder sb = new StringBuilder();
        buildBasic(msg, sb);
        return sb.toString();
    }

    private String buildMsg(String msg, Channel channel)
    {
        StringBuilder sb = new StringBuilder();
        buildBasic(msg, sb);
        buildChannel(channel, sb);
        return sb.toString();
    }

    /**
     * Uses `buildException` rather than `buildBasic`, so the text carries the exception class
     * name.
     */
    private String buildMsg(String msg, Throwable t, Channel channel)
    {
        StringBuilder sb = new StringBuilder();
        buildException(msg, t, sb);
        buildChannel(channel, sb);
        return sb.toString();
    }

    /**
     * Same layout as `buildBasic`, with " [SimpleName] " between the prefix and the message.
     */
    private void buildException(String msg, Throwable t, StringBuilder sb)
    {
        sb.append(desc);
        sb.append(" [").append(t.getClass().getSimpleName()).append("] ");
        sb.append(msg);
    }

    private void buildBasic(String msg, StringBuilder sb)
    {
        sb.append(desc);
        sb.append(" ");
        sb.append(msg);
    }



    /*
    Channel: channel
    Profile: profile
    Game: gameId, gameType
    Replay: gameId-color@host:port
     */
    private void buildChannel(Channel c, StringBuilder sb)
    {
        // The newline is written even when the channel is null, so the channel variants always end
        // in a line break.
        sb.append("\n");

        if (c == null)
            return;

        // The channel is identified by its identity-style hash in hex, e.g. "Channel: 1b6d3586".
        sb.append("Channel: ").append(Integer.toHexString(c.hashCode())).append("\n");

        Profile profile = UserRegistry.profileFor(c);
        if (profile == null)
            return;

        sb.append("Profile: ").append(profile.name).append(" [").append(profile.id()).append("]").append("\n");

        Game g = GameRegistry.gameFor(profile);
        if (g == null)
            return;

        sb.append("Game: ").append(g.gameId()).append(" ").append(g.type.toString()).append("\n");

        sb.append("Replay: ").append(g.gameId());

        if (g.whitePlayer().profile.equals(profile))
        {
            sb.append("-white@").append(node).append("\n");
        }
        else
        {
            sb.append("-black@").append(node).append("\n");
        }
    }
}
