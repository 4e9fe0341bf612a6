/*
 * Player setup bound to the one target given at construction, building players whose two resource
 * arguments are WildPermanentResources.
 */
package battle.setup.function.player;

import battle.Color;
import battle.Deck;
import battle.Player;
import battle.resource.WildPermanentResources;
import battle.setup.function.Target;

import platform.model.entity.Profile;

public class WildPlayerSetup implements PlayerSetup {

    private final Target target;

    public WildPlayerSetup(Target target) {
        this.target = target;
    }

    @Override
    public boolean isFor(Target target) {
        return this.target == target;
    }

    @Override
    public Player getPlayer(Profile profile, Deck deck, Color color) {
        // Two separate instances are created rather than one object passed twice.
        return new Player(
                profile,
                deck,
                color,
                new WildPermanentResources(),
                new WildPermanentResources());
    }
}
