package platform.message.battle;

/**
 * Marker interface for messages that don't require the sender to have a game.
 * For these messages the "game" property is null if the sender has no game.
 */
public interface NoGameRequired {
}
