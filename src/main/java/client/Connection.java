/*
 * Client end of a socket link to the server. send writes each ClientMessage as JSON followed by a
 * newline, while a daemon receiver thread, started by connect, reads the input stream, splits it
 * into JSON objects and queues them. The receive methods poll that queue with a timeout: an empty
 * poll becomes TimeoutException, a "Fail" message becomes FailException when throwOnFail is set,
 * and a seen "EndGame" becomes GameEndException when throwOnGameEnd is set. Nothing arrives in the
 * queue until connect has been called. disconnect only sets a flag, which blocks later sends and
 * makes the reader stop after its next character.
 */
package client;

import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import platform.util.Time;

public class Connection {
    /**
     * Default wait of 20,000 ms; receive() uses it per poll, and receiveOneOf uses it as the total
     * budget across polls.
     */
    private long timeoutMs = 20 * 1000;

    private final Socket socket;
    private final PrintWriter out;
    /**
     * Only the receiver thread adds to this queue and only the receive methods take from it; the
     * blocking deque lets the two threads share it without extra locking.
     */
    private final LinkedBlockingDeque<ServerMessage> msgQueue = new LinkedBlockingDeque<>();
    /**
     * Volatile because the receiver thread reads it while other threads set it.
     */
    private volatile boolean disconnect = false;
    private final int clientId;
    /**
     * The receiver thread sets this once message text containing "EndGame" arrives, and nothing in
     * the class clears it.
     */
    private volatile boolean isGameOver = false;
    private boolean throwOnFail = true;
    private boolean throwOnGameEnd = true;

    /**
     * Opens the socket right away; a connection failure comes out as a RuntimeException that wraps
     * the IOException.
     */
    public Connection(String host, int port, int clientId) {
        try {
            this.socket = new Socket(host, port);
            this.out = new PrintWriter(socket.getOutputStream());
            this.clientId = clientId;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String getHost() {
        return socket.getInetAddress().getHostAddress();
    }

    public void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setThrowOnFail(boolean throwOnFail) {
        this.throwOnFail = throwOnFail;
    }

    public void setThrowGameEnd(boolean throwOnGameEnd) {
        this.throwOnGameEnd = throwOnGameEnd;
    }

    public void connect() {
        new MessageReceiverThread(clientId).start();
    }

    public void disconnect() {
        disconnect = true;
    }

    public void send(ClientMessage msg) {
        if (disconnect) throw new RuntimeException("Can't send on disconnected connection");
        out.write(msg.toJson() + "\n");
        out.flush();
    }

    public boolean hasMoreMessages() {
        return !msgQueue.isEmpty();
    }

    public ServerMessage receive() {
        return receive(timeoutMs);
    }

    public ServerMessage receive(String type) {
        return receiveOneOf(type);
    }

    /**
     * Waits for a message whose type is one of types and throws away any others that arrive first.
     * Each poll gets only the time left in the overall budget: with 20,000 ms and 12,000 already
     * spent, the next poll waits at most 8,000.
     */
    public ServerMessage receiveOneOf(String...types) {
        long startTime = Time.now();
        ServerMessage m = null;
        List<String> ts = Lists.newArrayList(types);
        try {
	        do {
	            if (Time.now() - startTime > timeoutMs)
	                throw new TimeoutException("Receive message of type '" + types + "' timed out.");
	
	            // The Fail and game-end checks in receive(long) still apply here, so with
	            // throwOnFail set, a Fail message ends the wait even though its type was not
	            // requested.
	            m = receive(timeoutMs - (Time.now() - startTime));
	        } while (!ts.contains(m.type()));
        } catch (TimeoutException e) {
        	// Any timeout, from the budget check or from an empty poll, is thrown again naming the
        	// list of awaited types.
        	throw new TimeoutException("Timedout in poll message when waiting for '" + 
        			Lists.newArrayList(types).toString() + "'");
        }
        return m;
    }

    private ServerMessage receive(long timeoutMs) {
        try {
            // game end is checked both before and after the poll, since the receiver thread may set it while waiting
            if (throwOnGameEnd && isGameOver) throw new GameEndException();
            ServerMessage msg = msgQueue.poll(timeoutMs, TimeUnit.MILLISECONDS);
            if (throwOnGameEnd && isGameOver) throw new GameEndException();
            if (msg == null)
                throw new TimeoutException("Receive message timeout");
            // With throwOnFail set, the FailException carries the message's op field, or its info
            // field in parentheses when op is absent.
            if (throwOnFail && ServerMessage.FAIL.equals(msg.type())) {
                Util.log(msg.toString());
                throw new FailException(msg.has("op") ? msg.getString("op") : " (" + msg.getString("info") + ")");
            }
            return msg;
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    boolean isGameOver() {
        return isGameOver;
    }

    private class MessageReceiverThread extends Thread {
        public MessageReceiverThread(int clientId) {
            super("MessageReceiverThread-" + clientId);
            // Daemon, so an open connection does not keep the JVM running.
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                // count tracks brace depth, and inside records that an opening brace has been
                // seen; text before the first brace stays in the buffer until a whole object
                // closes.
                int count = 0;
                boolean inside = false;
                boolean inString = false, escaped = false;
                StringBuilder buf = new StringBuilder();
                // messages are split by counting matching curly braces
                while (!disconnect) {
                    int c = r.read();
                    if (c == -1 || disconnect) break;
                    buf.append((char) c);
                    if (buf.length() > 1000000) System.out.println("WHAT?");
                    if (inString) {
                        if (escaped) escaped = false;
                        else if (c == '\\') escaped = true;
                        else if (c == '"') inString = false;
                    }
                    else if (c == '"') inString = true;
                    else if (c == '{') {
                        inside = true; count++;
                    }
                    else if (c == '}') --count;
                    // Braces inside JSON strings are skipped, so a string holding an unmatched
                    // brace does not shift the split.
                    if (count == 0 && inside) {
                        String buffer = buf.toString();
                        // A plain substring check on the raw text, so the flag is set for any
                        // message containing EndGame anywhere, even inside a string value.
                        if(buffer.contains("EndGame")){
                        	isGameOver = true;
                        }
                        ServerMessage msg = ServerMessage.fromJson(buffer);
                        msgQueue.offer(msg);
                        // Starting a new buffer after each complete object means the next message
                        // begins empty at depth zero.
                        buf = new StringBuilder();
                        inside = false;
                    }
                }
                // Reached at end of stream or after disconnect; the finally block closes the
                // socket in either case.
                r.close();
                out.close();
            } catch (IOException e) {
                Util.log("An exception occued in the message receiver thread: " + e.getMessage());
                throw new RuntimeException(e);
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
