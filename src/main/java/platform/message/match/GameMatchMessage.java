/*
 * Empty abstract receivable base that the match accept and decline messages extend.
 */
package platform.message.match;

import platform.message.ReceivableMessage;

public abstract class GameMatchMessage extends ReceivableMessage {
}
