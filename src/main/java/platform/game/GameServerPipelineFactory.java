/*
 * Builds each game connection's pipeline: idle detection, JSON framing, UTF-8 string decoding and
 * encoding, then a new GameServerHandler. The handler is bound to one static 100-thread executor
 * group shared by every connection, so its work runs off the Netty I/O event loop.
 */
package platform.game;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.EventExecutorGroup;

import java.util.concurrent.TimeUnit;

import platform.Config;
import platform.message.JsonFrameDecoder;

/**
 * A {@link ChannelInitializer} which generates {@link ChannelPipeline}'s for client connections.
 */
class GameServerPipelineFactory extends ChannelInitializer<Channel> {
  private static final int NR_OF_EXECUTION_THREADS = 100;
  private static final int MAX_CLIENT_IDLE_SECONDS = 20;
  private static final EventExecutorGroup executionHandler = new DefaultEventExecutorGroup(NR_OF_EXECUTION_THREADS);

  public void initChannel(Channel ch) throws Exception {
    ChannelPipeline pipeline = ch.pipeline();

    // Fires a reader-idle event after 20 seconds without input, or 300 in dev mode; the zeros
    // disable writer-idle and all-idle checks.
    pipeline.addLast("idleHandler", new IdleStateHandler(Config.isDevMode() ? 300 : MAX_CLIENT_IDLE_SECONDS, 0, 0,
        TimeUnit.SECONDS));

    pipeline.addLast("jsonFrameDecoder", new JsonFrameDecoder(256000));
    // Turns each frame from jsonFrameDecoder into the String that GameServerHandler casts; the
    // encoder turns outgoing Strings into UTF-8 bytes.
    pipeline.addLast("stringDecoder", new StringDecoder(CharsetUtil.UTF_8));
    pipeline.addLast("stringEncoder", new StringEncoder(CharsetUtil.UTF_8));

    pipeline.addLast(executionHandler, "handler", new GameServerHandler());
  }
}
