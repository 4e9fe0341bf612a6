/*
 * Enchantment for the player's units whose event rule makes the unit's owner draw two cards when
 * the unit is removed.
 */
package battle.rule.enchantment;

import battle.Player;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.UnitDestroyedRule;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

/**
 * Enchantment: When this creature dies, you draw two cards.
 */
public class Heritage extends EnchantmentRule {
    public Heritage() {}

    @Override
    public SelectableTiles selectableTiles() {
        return playerUnitsSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new HeritageEffect(unit));
        return Collections.emptyList();
    }
    
    static class HeritageEffect extends UnitDestroyedRule {
        Player player;
        public HeritageEffect(Unit unit) {
            super(unit);
            // The owner is captured when the rule is built, so the draw goes to that player.
            this.player = unit.player();
        }

        @Override
        public List<Effect> eval(RemoveUnit trigger) {
            // Returns the draw effects as the rule's result.
            return player.drawCards(2);
        }
    }
}
