package platform.message.server;

import platform.message.ReceivableMessage;

/**
 * Common base for incoming messages about the connection itself, accepted by every server role.
 */
public abstract class ServerMessage extends ReceivableMessage {
}
