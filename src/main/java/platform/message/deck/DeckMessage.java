/*
 * Abstract base shared by the deck messages; it declares no members of its own.
 */
package platform.message.deck;

import platform.message.ReceivableMessage;

public abstract class DeckMessage extends ReceivableMessage {

}
