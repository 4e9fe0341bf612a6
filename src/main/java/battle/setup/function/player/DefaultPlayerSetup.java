/*
 * Player setup that matches every target and builds a plain Player from the given profile, deck
 * and color, with no extra resources.
 */
package battle.setup.function.player;

import battle.Color;
import battle.Deck;
import battle.Player;
import battle.setup.function.Target;

import platform.model.entity.Profile;

public class DefaultPlayerSetup implements PlayerSetup {

    @Override
    public boolean isFor(Target target) {
        return true;
    }

    @Override
    public Player getPlayer(Profile profile, Deck deck, Color color) {
        return new Player(profile, deck, color);
    }
}
