package platform.http;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.DefaultLastHttpContent;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpRequestDecoder;
import io.netty.handler.codec.http.HttpResponseEncoder;

/**
 * A {@link ChannelInitializer} for http connections: whole requests in, responses and raw body
 * buffers out.
 */
class HttpServerPipelineFactory extends ChannelInitializer<Channel> {

  public void initChannel(Channel ch) throws Exception {
    ChannelPipeline pipeline = ch.pipeline();

    pipeline.addLast("decoder", new HttpRequestDecoder());
    // Joins a request and its content into one FullHttpRequest, so the handler sees one message
    // per request; a larger request fails with TooLongFrameException.
    pipeline.addLast("aggregator", new HttpObjectAggregator(65536));
    pipeline.addLast("encoder", new HttpResponseEncoder());
    pipeline.addLast("body", new BodyEncoder());
    pipeline.addLast("handler", new HttpServerHandler());
  }

  /**
   * The handler writes a response's head and then its body as a raw buffer; the encoder takes the
   * body only as the response's last content, after a head without content.
   */
  private static class BodyEncoder extends ChannelOutboundHandlerAdapter {
    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
      if (msg instanceof FullHttpResponse) {
        FullHttpResponse full = (FullHttpResponse) msg;
        msg = new DefaultHttpResponse(full.protocolVersion(), full.status(), full.headers());
        full.release();
      }
      else if (msg instanceof ByteBuf) {
        msg = new DefaultLastHttpContent((ByteBuf) msg);
      }
      ctx.write(msg, promise);
    }
  }
}
