package platform.message;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.DecoderException;
import io.netty.util.CharsetUtil;

import java.util.List;

import platform.util.LogUtil;

/** Performs detection of json objects in a ByteBuf, outputs each complete one as its own ByteBuf.
 *
 *  It preserves state across multiple calls and submissions of ByteBuf,
 *  therefore multiple messages can be sent and received between client
 *  and server without a delimiter.
 *
 *  Messages sent by the client have to be well formed JSON objects, optionally
 *  separated by newlines. Due to this fact, we can differentiate one message from
 *  the next one by tracking the curly braces.
 */
public class JsonFrameDecoder extends ByteToMessageDecoder {

    /**
     * Scanner state carried between calls while an object arrives in pieces.
     */
    private static enum State {
        /**
         * Waiting for the start of a json object
         */
        OUTSIDE_JSON,
        /**
         * Json object in progress...
         */
        INSIDE_JSON,
        /**
         * In Json object, but inside a string: { "key": "{ not json }" }
         */
        INSIDE_JSON_STRING
    }

    private final int maxFrameSize;
    // Start index of the current json object
    private int jsonStart = 0;
    // Keeps track of the curly braces depth.
    private int depth = 0;
    // Previous character was an escape...
    private boolean isPreviousEscape = false;

    private State state = State.OUTSIDE_JSON;
    private int continueSearchAt = 0;

    public JsonFrameDecoder(int maxFrameSize) {
        this.maxFrameSize = maxFrameSize;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        reset();
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        reset();
        super.channelInactive(ctx);
    }


    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf,
                          List<Object> objects) throws Exception {
        Object o = decode(byteBuf);
        if (o != null) {
            objects.add(o);
        }
    }

    /**
     * @param buffer    the input buffer to read from
     * @return the complete json object, or null if no complete object is available yet
     */
    public Object decode(ByteBuf buffer) {
        // An empty read also clears the scan state.
        if (!buffer.isReadable()) {
            reset();

            return null;
        }

        return update(buffer);
    }

    public void reset() {
        depth = 0;
        isPreviousEscape = false;
        state = State.OUTSIDE_JSON;
        continueSearchAt = 0;
    }

    private ByteBuf update(ByteBuf buf) {

        // The whole readable buffer counts against the limit, not just the current object, so
        // several small objects queued together can also trip it.
        if (buf.readableBytes() > maxFrameSize) {
            failThrow(buf, "Json frame too long: "+buf.readableBytes());
        }

        // A previous call left readerIndex at jsonStart so the bytes stay buffered; jump ahead to
        // where scanning stopped instead of rescanning them.
        if (state != State.OUTSIDE_JSON) {
            // In the middle of a json object.
            // ensure we start in the last position.
            this.jsonStart = buf.readerIndex();
            buf.readerIndex(jsonStart + continueSearchAt);
        }
        while (buf.isReadable()) {
            byte current = buf.readByte();

            if (state == State.OUTSIDE_JSON) {
                // Only '{' or newline may appear between objects; anything else, spaces included,
                // fails the frame.
                if (current == '{') {
                    // Starting brace tracking.
                    this.jsonStart = buf.readerIndex() - 1; // because we read a character, readerIndex was incremented
                    state = State.INSIDE_JSON;
                    this.depth = 1;
                } else if (current == '\n') {
                    // ignore
                } else {
                    failThrow(buf, "Unexpected character in stream.");
                }
            } else if (state == State.INSIDE_JSON) {
                if (current == '"') {
                    // Starting string tracking
                    state = State.INSIDE_JSON_STRING;
                } else if (current == '{') {
                    this.depth++;
                } else if (current == '}') {

                    this.depth--;

                    // Braces inside strings are skipped by the string state, so depth counts only
                    // structural braces. For example, {"a":{}} drops to 0 at the final byte.
                    if (depth == 0) {
                        // Compute the json payload length including final bracket
                        int length = buf.readerIndex() - jsonStart;
                        // Rewind to the start of the json object
                        buf.readerIndex(jsonStart);
                        // Clear state before returning so the next call starts scanning between
                        // objects; any bytes after this object stay in the buffer for the next
                        // decode.
                        reset();
                        return buf.readBytes(length);
                    }
                }
            } else if (state == State.INSIDE_JSON_STRING) {
                if (!isPreviousEscape && current == '"') {
                    state = State.INSIDE_JSON;
                }
            }

            // We have dealt with current character
            isPreviousEscape = !isPreviousEscape && current == '\\';
        }
        // Reach the end of the buffer:
        if (state == State.OUTSIDE_JSON) {
            // There are no open braces in the buffer
            return null;
        } else {
            // There are open braces in the buffer
            continueSearchAt = buf.readerIndex() - jsonStart;
            // Leave the partial object unread so ByteToMessageDecoder keeps those bytes for the
            // next call.
            buf.readerIndex(jsonStart);
            return null;
        }
    }

    /**
     * Drops every buffered byte and resets the state, so the next data on the stream is read as
     * the start of a fresh object.
     */
    private void failThrow(ByteBuf buf, String msg) {
        tryLogError(buf, msg);
        buf.clear();
        reset();
        throw new DecoderException(msg);
    }

    /**
     * Logging is best effort; any exception here is swallowed so the DecoderException from
     * failThrow is the one that reaches the pipeline.
     */
    private void tryLogError(ByteBuf buf, String message) {
        try {
            LogUtil.game.warn(message);

            if (!buf.isReadable()) return;

            // Peek at up to 32 bytes without consuming them; the reader index is restored before
            // the buffer is cleared.
            buf.markReaderIndex();
            ByteBuf read = buf.readBytes(Math.min(32, buf.readableBytes()));
            buf.resetReaderIndex();
            if (read == null) return;

            String msg = read.toString(CharsetUtil.UTF_8);
            if (msg == null) return;

            LogUtil.game.warn("Last 32 unread bytes in json frame: " + msg);
        } catch (Exception e) {
            // Avoid throwing a double exception
        }
    }
}
