/*
 * Wraps one TCP socket to a relay target and writes text to it through a PrintWriter. send flushes
 * after every write, and close shuts the writer before the socket, ignoring socket close errors.
 */
package platform.service.relay;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

class RelayConnection {

    private final String ip;
    private final Socket socket;
    private final PrintWriter out;

    RelayConnection(String ip, int port) throws IOException {
        this.ip = ip;
        // The socket connects here, so an unreachable target fails the constructor with
        // IOException.
        socket = new Socket(ip, port);
        out = new PrintWriter(socket.getOutputStream());
    }

    void send(String msg) {
        out.write(msg);
        out.flush();
    }

    boolean isClosed() {
        return socket.isClosed();
    }

    void flush() {
        out.flush();
    }

    void close() {
        out.close();
        try { socket.close(); } catch (IOException ignored) {}
    }

    String ip() {
        return ip;
    }

}
