/*
 * When the owner plays a non-unit card other than this one, the owner gains one growth output and
 * this unit is killed. The rule is flagged to trigger even after death.
 */
package battle.rule.event;

import battle.Player;
import battle.Resources;
import battle.effect.CardPlayed;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

public class WoodlandMemorial extends CardPlayedRule {
    @Override
    public boolean isTrigger(CardPlayed e) {
        boolean isSpellOrEnchantment = !e.card.isUnit();
        // Ownership is judged by whether this tile's color matches the color the card was played
        // by.
        boolean isOwner = unit().tile().color.equals(e.color);
        return e.card != unit().card && isSpellOrEnchantment && isOwner;
    }

    @Override
    public boolean triggerAfterDeath() {
        return true;
    }

    @Override
    public List<Effect> eval(final Effect trigger) {
        final Player p = unit().player();
        p.resourcesOutput.inc(Resources.ResourceType.GROWTH);
        // After death, the growth is still granted, but the kill is skipped because the unit is
        // already removed.
        if (unit().isRemoved()) {
            return Collections.emptyList();
        }
        return unit().kill(unit().card);
    }

}
