/*
 * Contract for building a Player from a profile, deck and color, chosen per target through isFor.
 */
package battle.setup.function.player;

import battle.Color;
import battle.Deck;
import battle.Player;
import battle.setup.function.TargetSetup;

import platform.model.entity.Profile;

public interface PlayerSetup extends TargetSetup {

    Player getPlayer(Profile profile, Deck deck, Color color);
}
