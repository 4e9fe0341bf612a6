/*
 * Handles each game client connection. On connect, the channel is registered with UserRegistry and
 * sent a ServerInfo; on disconnect, it is unregistered. Each incoming JSON string is decoded into
 * a ReceivableMessage and dispatched through MessageCenter while the channel is held as
 * ReceivableMessage's channel-local. Idle or failing connections are closed. Every connection,
 * idle and read callback ends by closing the entity manager in a finally block.
 */
package platform.game;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.timeout.IdleStateEvent;

import platform.message.Fail;
import platform.message.FatalFail;
import platform.message.JsonMessageDecoder;
import platform.message.ReceivableMessage;
import platform.message.server.ServerInfo;
import platform.model.entity.Dao;
import platform.service.MessageCenter;
import platform.service.UserRegistry;
import platform.util.DataFormatException;
import platform.util.LogUtil;

class GameServerHandler extends ChannelInboundHandlerAdapter {

  @Override
  public void channelActive(ChannelHandlerContext ctx) throws Exception {
    try {
      super.channelActive(ctx);
      UserRegistry.onConnect(ctx.channel());
      // Sent only after the channel is registered, so the registry already knows the channel when
      // the first write goes out.
      MessageCenter.write(new ServerInfo(), ctx.channel());
    }
    finally {
      Dao.closeEntityManager();
    }
  }

  @Override
  public void channelInactive(ChannelHandlerContext ctx) throws Exception {
    try {
      // Unregisters before passing the event on, so later handlers no longer see the user as
      // connected.
      UserRegistry.onDisconnect(ctx.channel());
      super.channelInactive(ctx);
    }
    finally {
      Dao.closeEntityManager();
    }
  }

  /**
   * Handle idle events on the channel.
   */
  @Override
  public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
    // Other user events are dropped here; they are not forwarded with super.
    if (evt instanceof IdleStateEvent) {
      channelIdle(ctx);
    }
  }

  /**
   * Handle client timeouts.
   */
  public void channelIdle(ChannelHandlerContext ctx) {
    try {
      // The Timeout Fail is queued before closing, so the client learns why it was dropped.
      ChannelFuture cf = MessageCenter.write(new Fail("Timeout"), ctx.channel());
      LogUtil.game.warn("A client timed out (no data on channel for a while). ", ctx.channel());
      // When write gives no future, the channel is closed at once instead of waiting for a send.
      if (cf != null) {
        cf.addListener(ChannelFutureListener.CLOSE);    // close channel as soon as sent
      }
      else {
        ctx.channel().close();
      }
    }
    finally {
      Dao.closeEntityManager();
    }
  }

  @Override
  public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
    try {
      // Set before decoding so that init and the message handlers can reach the sending channel;
      // removed in finally even when handling throws.
      ReceivableMessage.setChannelLocal(ctx.channel());
      // The cast relies on the StringDecoder placed earlier in the pipeline.
      messageReceived(ctx, (String) msg);
    }
    finally {
      ReceivableMessage.removeChannelLocal();
    }
  }

  private void messageReceived(ChannelHandlerContext ctx, String msgContent) throws Exception {
    try {
      ReceivableMessage msg = JsonMessageDecoder.decode(msgContent);
      msg.init();

      if (MessageCenter.shouldLog(msg)) {
        MessageCenter.logFullMsg(msgContent, ctx.channel());
      }

      try {
        GameServer.timer.start(msg.getClass().getSimpleName());
        MessageCenter.receive(msg);
      }
      finally {
        // In finally, so timing stops even when receive throws.
        GameServer.timer.stop();
      }
    }
    catch (DataFormatException dfe) {
      // A DataFormatException whose message names any listed type is logged and dropped, and the
      // connection stays open. Any other one is rethrown to exceptionCaught. Because it is thrown
      // from this catch, the generic catch below does not run, so no rollback happens for it.
      String m = dfe.getMessage();
      /*
       * If this message was from the blacklist, ignore the message completely and return.
       */
      if (m.contains("DeckList") || m.contains("LibraryView") || m.contains("DeckListLimited") || m.contains("GetTowerInfo")
          || m.contains("RoomExit") || m.contains("SpectateGetPermission") || //
          m.contains("SpectateListGames") || m.contains("GetStoreItems") || m.contains("SetAcceptTrades")) {
        LogUtil.game.warn("The message is not allowed.", dfe);
        return;
      }
      else {
        throw dfe;
      }
    }
    catch (Exception e) {
      // Undoes the database work of the failed message before the exception reaches
      // exceptionCaught; finally then closes the entity manager.
      Dao.rollback();
      throw e;
    }
    finally {
      Dao.closeEntityManager();
    }
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext ctx, Throwable e) {
    Channel c = ctx.channel();
    try {
      // FatalFail is skipped when the channel is already gone or when the error is a
      // DecoderException mentioning readerIndex. await(20) waits at most 20 ms, and the channel is
      // then logged and closed in every case.
      if (c.isActive() /* connected */
          && !(e instanceof DecoderException && e.getMessage() != null
              && e.getMessage().contains("readerIndex"))) {

        MessageCenter.write(new FatalFail(e.toString()), c).await(20);
      }
    }
    catch (Exception e1) {
      // do nothing - possibly an exception of calling write on a closed channel
    }
    LogUtil.game.logException("Unhandled exception", e, c);
    c.close();
  }
}
