/*
 * Serves GET requests for the resources server. The path prefix picks the body: image bytes from
 * ImageRetriever, a zip from AnimationBundleRetriever, JSON from ApiController, or the
 * GameServer.timer table. Each reply is headers followed by one last-content part with an explicit
 * Content-Length. Errors go through sendError, which closes the connection. Successful replies
 * close it only when the request is not keep-alive. The entity manager is closed after every
 * request.
 */
package platform.http;

import api.ApiController;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.TooLongFrameException;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.DefaultLastHttpContent;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpRequest;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.util.CharsetUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import platform.game.GameServer;
import platform.model.entity.AnimationBundle;
import platform.model.entity.Dao;
import platform.model.entity.Image;
import platform.util.LogUtil;

public class HttpServerHandler extends ChannelInboundHandlerAdapter {

  private static final String IMAGE_PATH = "/img/";
  private static final String ANIMATION_PATH = "/anim/";
  private static final String API_PATH = "/api/";
  private static final String PERFORMANCE_PATH = "/performance/";

  @Override
  public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
    try {
      handleMessageReceived(ctx, (HttpRequest) msg);
    }
    finally {
      Dao.closeEntityManager();
    }
  }

  private void handleMessageReceived(ChannelHandlerContext ctx, HttpRequest request) throws UnsupportedEncodingException,
      NumberFormatException {
    // If a non-get is received - send a 405 method not allowed response
    if (request.getMethod() != HttpMethod.GET) {
      sendError(ctx, HttpResponseStatus.METHOD_NOT_ALLOWED);
      return;
    }
    // Find the path, use UTF-8 encoding to support internationalized filenames
    final String path = URLDecoder.decode(request.getUri(), "UTF-8");

    if (!isValidPath(path)) {
      sendError(ctx, HttpResponseStatus.NOT_FOUND);
      return;
    }

    byte[] data = null;
    String contentType = null;
    String contentDisposition = null;

    if (path.startsWith(IMAGE_PATH)) {
      // Takes everything after "/img/" as the id, for example "/img/42" gives 42. Input such as
      // "/img/abc" or a trailing query string throws NumberFormatException, which ends as a 500.
      String idStr = path.substring(path.indexOf(IMAGE_PATH) + IMAGE_PATH.length(), path.length());
      Long id = Long.parseLong(idStr);

      Image img = ImageRetriever.get(id);

      if (img != null) {
        data = img.data;
        // Every image is served as PNG regardless of its stored bytes.
        contentType = "image/png"; // TODO: add this property to database
      }
    }
    else if (path.startsWith(ANIMATION_PATH)) {
      String idStr = path.substring(path.indexOf(ANIMATION_PATH) + ANIMATION_PATH.length(), path.length());
      Long id = Long.parseLong(idStr);
      if (id == null) {
        throw new IllegalArgumentException("Could not parse the id for an animation bundle.");
      }

      AnimationBundle bundle = AnimationBundleRetriever.get(id);
      if (bundle != null) {
        data = bundle.data;
        contentType = "application/zip";
        // Makes clients save the body as a file named after the bundle id, for example
        // "attachment; filename=7.zip".
        contentDisposition = "attachment; filename=" + bundle.id() + ".zip";
      }
    }
    else if (path.contains(API_PATH)) {
      try {
        // Strips the "/api/" prefix, so "/api/cards" passes "cards" to ApiController.
        String query = path.substring(API_PATH.length());
        data = ApiController.handle(query).getBytes("UTF-8");
        contentType = "application/json";
      }
      catch (UnsupportedOperationException e) {}
      catch (Exception e) {
        data = ("Call failed! \n" + e).getBytes("UTF-8");
        contentType = "text/plain; charset=UTF-8";
      }
    }
    else if (path.contains(PERFORMANCE_PATH)) {
      try {
        String query = path.substring(PERFORMANCE_PATH.length());
        // Only the query "messages", in any letter case, yields a page; any other query leaves
        // data null and gets a 404.
        if (query.equalsIgnoreCase("messages")) {
          data = ("<pre>" + GameServer.timer.toString() + "</pre>").getBytes();
          contentType = "text/html; charset=utf-8";

        }
      }
      catch (UnsupportedOperationException e) {}
      catch (Exception e) {
        data = ("Call failed! \n" + e).getBytes("UTF-8");
        contentType = "text/plain; charset=UTF-8";
      }
    }
    else {
      sendError(ctx, HttpResponseStatus.NOT_FOUND);
      return;
    }

    // Null data here means a missing image or bundle, an unsupported API call, or an unknown
    // performance query.
    if (data == null) {
      sendError(ctx, HttpResponseStatus.NOT_FOUND);
      return;
    }

    // setup the response
    DefaultHttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);

    // Write the headers
    HttpHeaders.setHeader(response, "Content-Type", contentType);
    if (contentDisposition != null) {
      HttpHeaders.setHeader(response, "Content-Disposition", contentDisposition);
    }
    // Content-Length is set because the body is sent as the last content after the headers.
    HttpHeaders.setContentLength(response, data.length);

    // write the response to the channel
    Channel ch = ctx.channel();
    // The headers are only queued here; writeAndFlush of the last content flushes both parts
    // together.
    ch.write(response);
    ChannelFuture writeFuture = ch.writeAndFlush(new DefaultLastHttpContent(Unpooled.wrappedBuffer(data)));

    // Close the channel if this was not a keep-alive connection
    if (!HttpHeaders.isKeepAlive(request)) {
      writeFuture.addListener(ChannelFutureListener.CLOSE);
    }
  }

  private boolean isValidPath(String path) {
    return (path != null) && (path.startsWith(IMAGE_PATH) || path.startsWith(ANIMATION_PATH) || path.startsWith(API_PATH) || path.startsWith(PERFORMANCE_PATH));
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
    Channel ch = ctx.channel();
    // Oversized requests get a 400 without being logged; sendError closes the channel.
    if (cause instanceof TooLongFrameException) {
      sendError(ctx, HttpResponseStatus.BAD_REQUEST);
      return;
    }

    cause.printStackTrace(System.err);
    LogUtil.http.logException("ExceptionCaught in http server: ", cause, ch);

    // The 500 is attempted only while the channel is still connected.
    if (ch.isActive()) {
      sendError(ctx, HttpResponseStatus.INTERNAL_SERVER_ERROR);
    }
  }

  private void sendError(ChannelHandlerContext ctx, HttpResponseStatus status) {
    DefaultHttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, status);
    HttpHeaders.setHeader(response, "Content-Type", "text/plain; charset=UTF-8");
    ByteBuf data = Unpooled.copiedBuffer("Failure: " + status.toString() + "\r\n", CharsetUtil.UTF_8);
    // Length is the byte count of the copied buffer, for example "Failure: 404 Not Found\r\n".
    HttpHeaders.setContentLength(response, data.writerIndex());

    Channel channel = ctx.channel();
    channel.write(response);
    // Every error reply closes the connection once sent, even for keep-alive requests.
    channel.writeAndFlush(new DefaultLastHttpContent(data)).addListener(ChannelFutureListener.CLOSE);
  }
}
