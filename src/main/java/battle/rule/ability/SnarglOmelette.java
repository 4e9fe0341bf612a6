/*
 * Ability costing 2 Energy and usable only when the owner's hand is empty. It registers a Sift for
 * the owner over 2 library cards that match the Gravelock subtype predicate, with ToHand and
 * ToLibraryRandomly as its destinations.
 */
package battle.rule.ability;

import battle.Resources;
import battle.effect.Effect;
import battle.rule.sift.Sift;
import battle.rule.sift.SiftRule;
import battle.rule.sift.source.FromLibraryWithPredicate;
import battle.rule.sift.target.ToHand;
import battle.rule.sift.target.ToLibraryRandomly;
import battle.update.SelectableTiles;
import battle.util.CardUtil;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;

public class SnarglOmelette extends AbilityRule {

    final CardUtil.ICardPredicate predicate = new CardUtil.SubTypePredicate(CardType.SubType.Gravelock);

    @Override
    protected SelectableTiles selectableTiles() {
        // No tile is chosen here; any choice comes through the registered sift.
        return noSel();
    }

    @Override
    protected boolean isAbilityActive() {
        return player().hand.size() == 0;
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        // The Sift is added to the game as a rule and this method returns no effects, so any card
        // movement comes from that rule rather than from this return value.
        SiftRule.addRuleToGame(new Sift(player(), 2,
                new FromLibraryWithPredicate(predicate),
                new ToHand(), new ToLibraryRandomly()));
        return Collections.emptyList();
    }

    @Override
    protected DisplayInfo displayInfo() {
        return new DisplayInfo("Pay 2 Energy", "Look at the next 2 Gravelocks in your library, and draw 1 of them.");
    }

    @Override
    public Resources cost() {
        return new Resources(Resources.ResourceType.ENERGY, 2);
    }

}
