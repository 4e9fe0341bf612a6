/*
 * Builds a tutorial player for the first player only, passing a fixed initial hand size and an
 * ordered list of card types. The card types are kept as names and turned into CardType objects
 * each time getPlayer runs.
 */
package battle.setup.function.player;

import battle.Color;
import battle.Deck;
import battle.Player;
import battle.TutorialPlayer2;
import battle.setup.function.Target;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.card.CardType;

public class TutorialPlayerSetup implements PlayerSetup {

    private final List<String> cardTypeOrder;
    private final int initialHandSize;

    public TutorialPlayerSetup(
        int initialHandSize,
        List<String> cardTypeOrder)
    {
        this.cardTypeOrder = cardTypeOrder;
        this.initialHandSize = initialHandSize;
    }

    @Override
    public boolean isFor(Target target) {
        return target == Target.P1;
    }

    @Override
    public Player getPlayer(Profile profile, Deck deck, Color color) {
        return new TutorialPlayer2(profile, deck, color,
                toCardTypes(cardTypeOrder), initialHandSize);
    }

    private static List<CardType> toCardTypes(List<String> cardTypeOrder) {
        List<CardType> types = Lists.newArrayList();
        for (String name : cardTypeOrder) {
            // Each name yields one entry at the same position, so the result has the input's order
            // and count, and no lookup result is checked here.
            types.add(CardType.findByName(name));
        }
        return types;
    }
}
