package platform.http;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpRequestDecoder;
import io.netty.handler.codec.http.HttpResponseEncoder;

/**
 * A {@link ChannelInitializer} for http connections: whole requests in; the handler writes each
 * response, its headers and then its body as the last content.
 */
class HttpServerPipelineFactory extends ChannelInitializer<Channel> {

  public void initChannel(Channel ch) throws Exception {
    ChannelPipeline pipeline = ch.pipeline();

    // The decoder must come before the aggregator, which joins the decoded parts of a request.
    pipeline.addLast("decoder", new HttpRequestDecoder());
    // Joins a request and its content into one FullHttpRequest, so the handler sees one message
    // per request; a larger request fails with TooLongFrameException.
    pipeline.addLast("aggregator", new HttpObjectAggregator(65536));
    // Outbound writes from the handler travel toward the head of the pipeline, so the encoder must
    // sit before the handler to turn responses into bytes.
    pipeline.addLast("encoder", new HttpResponseEncoder());
    // initChannel runs for each new channel, so every connection gets its own handler instance.
    pipeline.addLast("handler", new HttpServerHandler());
  }
}
