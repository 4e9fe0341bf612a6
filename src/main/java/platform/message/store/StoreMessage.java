package platform.message.store;

import platform.message.ReceivableMessage;

/** Base class for store-related messages. */
public abstract class StoreMessage extends ReceivableMessage {}
