/*
 * Records a sacrifice of one resource type, stamped with the board color of the player who is
 * active when it is built.
 */
package battle.effect;

import battle.Color;
import battle.Game;
import battle.Resources;

public class CardSacrificed extends Effect {

    private final Color color;
    private final Resources.SacrificeType resource;

    public CardSacrificed(Game game, Resources.SacrificeType resource) {
        // The color comes from whoever is active at construction, so build this before the active
        // player changes.
        this.color = game.activePlayer().board.color;
        this.resource = resource;
    }
    
    public Color color() {
        return this.color;
    }
    
    public Resources.SacrificeType sacrificeType() {
        return this.resource;
    }

}
