/*
 * Starts the resources HTTP server; main uses port 8082. It builds a Netty server with
 * HttpServerPipelineFactory per connection and blocks until the bind completes, and a bind failure
 * is rethrown out of start. stop only logs a message; it does not close channels or event loop
 * groups.
 */
package platform.http;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetSocketAddress;

import platform.util.LogUtil;

/**
 * Represents a http server, for serving files over http that should not be sent over the game server connection.
 */
public class HttpServer {

  public static void main(String[] args) throws Exception {
    start(8082);
  }

  public static void start(int port) {
    LogUtil.http.info("Starting resources server...");
    EventLoopGroup bossGroup = new NioEventLoopGroup();
    EventLoopGroup workerGroup = new NioEventLoopGroup();

    ServerBootstrap bootstrap = new ServerBootstrap();
    bootstrap.group(bossGroup, workerGroup).channel(NioServerSocketChannel.class).childHandler(new HttpServerPipelineFactory());
    bootstrap.bind(new InetSocketAddress(port)).syncUninterruptibly();

    LogUtil.http.info("Server started, port " + port);
  }

  public static void stop() {
    LogUtil.http.info("Stopping resources server...");
  }
}
