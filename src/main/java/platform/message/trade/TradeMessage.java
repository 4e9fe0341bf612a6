/*
 * Shared receivable base type for the trade request messages in this package.
 */
package platform.message.trade;

import platform.message.ReceivableMessage;

public abstract class TradeMessage extends ReceivableMessage {
}
