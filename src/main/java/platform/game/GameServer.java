/*
 * Runs the game's TCP server. start opens the database connection, initializes the server, cluster
 * and relay services in that order, then binds a Netty server whose per-connection pipeline comes
 * from GameServerPipelineFactory. Once bound, it registers a JVM shutdown hook, calls
 * ServerProfile.deleteForServer and closes the entity manager. The hook repeats that cleanup and
 * then broadcasts a ServerRestart to connected clients. The static timer is shared with message
 * handling and the HTTP performance page.
 */
package platform.game;

import battle.ai.util.PerformanceTimer;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetSocketAddress;

import platform.message.server.ServerRestart;
import platform.model.entity.Dao;
import platform.model.entity.ServerProfile;
import platform.service.ClusterService;
import platform.service.MessageCenter;
import platform.service.ServersService;
import platform.service.relay.RelayService;
import platform.util.LogUtil;

/**
 * Represents the game server and contains the entry point / main method. The {@link platform.http.HttpServer} is an
 * alternative entry point.
 */
public class GameServer {

  /**
   * GameServerHandler records each received message under its class simple name here, and
   * HttpServerHandler prints the totals at /performance/messages.
   */
  public static final PerformanceTimer timer = new PerformanceTimer();

  public static void main(String[] args) throws Exception {
    start(8081);
  }

  public static void start(int port) throws Exception {
    LogUtil.game.info("Starting game server...");
    LogUtil.game.info("  init database connection");

    // Called only for its effect of setting up the database connection before the services start;
    // the returned value is discarded.
    Dao.entityManager();

    LogUtil.game.info("  init services");

    ServersService.init();
    ClusterService.init();
    RelayService.init();

    LogUtil.game.info("  bootstrapping server");
    // Blocks until the bind completes; after that, Netty's own threads keep serving connections
    // after start returns.
    bootstrap(port);
    LogUtil.game.info("Server started, port " + port);
    // Registered only after a successful bind, so a failed bind leaves no hook behind.
    Runtime.getRuntime().addShutdownHook(new Shutdown());
    // This is the same cleanup call the shutdown hook makes, here run once at startup.
    ServerProfile.deleteForServer();
    Dao.closeEntityManager();
  }

  public static void stop() {
    LogUtil.game.info("Stopping game server...");
  }

  private static void bootstrap(int port) {
    EventLoopGroup bossGroup = new NioEventLoopGroup();
    EventLoopGroup workerGroup = new NioEventLoopGroup();

    ServerBootstrap bootstrap = new ServerBootstrap();
    bootstrap.group(bossGroup, workerGroup).channel(NioServerSocketChannel.class).childHandler(new GameServerPipelineFactory());

    bootstrap.option(ChannelOption.SO_REUSEADDR, true);

    // TCP_NODELAY sends small messages without batching; SO_RCVBUF asks for a 65536-byte (64 KiB)
    // receive buffer on each accepted socket.
    bootstrap.childOption(ChannelOption.TCP_NODELAY, true);
    bootstrap.childOption(ChannelOption.SO_KEEPALIVE, true);
    bootstrap.childOption(ChannelOption.SO_RCVBUF, 65536);

    // syncUninterruptibly rethrows a bind failure, such as a port already in use, out of start.
    bootstrap.bind(new InetSocketAddress(port)).syncUninterruptibly();
  }

  private static class Shutdown extends Thread {

    public Shutdown() {
      super("shutdown-thread");
    }

    @Override
    public void run() {
      try {
        // Profile cleanup and entity-manager close run first, so an exception here skips the
        // broadcast and goes straight to the catch.
        ServerProfile.deleteForServer();
        Dao.closeEntityManager();
        LogUtil.game.info("Broadcasting shutdown message...");
        // await(10000) waits at most 10 seconds for the broadcast to finish before the JVM
        // continues shutting down.
        MessageCenter.broadcast(new ServerRestart()).await(10000);
        LogUtil.game.info("Shutting down...");
      }
      catch (Exception e) {
        LogUtil.game.error("Failed to write restart message: ", e);
      }
    }
  }

}
