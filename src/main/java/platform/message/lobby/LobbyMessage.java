/*
 * Common base type for the lobby messages, adding nothing to ReceivableMessage.
 */
package platform.message.lobby;

import platform.message.ReceivableMessage;

public abstract class LobbyMessage extends ReceivableMessage {
}
