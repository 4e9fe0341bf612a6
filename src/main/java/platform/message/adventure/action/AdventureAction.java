package platform.message.adventure.action;

import platform.message.ReceivableMessage;

/**
 * Represents something that an active adventure can do. For example: move.
 */
public abstract class AdventureAction extends ReceivableMessage {
}
