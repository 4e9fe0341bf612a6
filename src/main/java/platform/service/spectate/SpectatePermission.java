/*
 * The three spectate levels of a game: not spectatable, spectatable with private chat, or
 * spectatable with public chat. Only ALLOW_CHAT permits chat.
 */
package platform.service.spectate;

public enum SpectatePermission {
    DISALLOW, ALLOW, ALLOW_CHAT;

    public boolean isAllowed() {
        return this != DISALLOW;
    }

    public boolean isChatAllowed() {
        return this == ALLOW_CHAT;
    }

    @Override
    public String toString() {
        if (this == DISALLOW) {
            return "This game is not spectatable.";
        } else if (this == ALLOW) {
            return "This game is spectatable (private chat).";
        } else {
            return "This game is spectatable (public chat).";
        }
    }
}
