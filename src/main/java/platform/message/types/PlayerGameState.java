/*
 * Bundles one player's name, board, mulligan permission and a PlayerAssets snapshot, all taken
 * from the Player once at construction.
 */
package platform.message.types;

import battle.Board;
import battle.Player;

public class PlayerGameState {

    private final String playerName;
    private final Board board;
    private final boolean mulliganAllowed;
    private final PlayerAssets assets;

    public PlayerGameState(Player p) {
        this.playerName = p.profile.name;
        this.board = p.board;
        this.mulliganAllowed = p.isMulliganAllowed();
        this.assets = new PlayerAssets(p);
    }

}
