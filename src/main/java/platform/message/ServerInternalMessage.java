package platform.message;

/**
 * Marks a message as internal to the server.
 */
public interface ServerInternalMessage {}
