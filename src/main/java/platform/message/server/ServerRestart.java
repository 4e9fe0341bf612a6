package platform.message.server;

import platform.message.Message;

/**
 * Tells every connected client that the server is shutting down.
 */
public class ServerRestart extends Message {
}
