/*
 * Enchantment for the player's units that adds a seed rule for the Illtorn card type and returns
 * no effects.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.SeedRule;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardTypeCache;

public class IllthornSeed extends EnchantmentRule {
    public IllthornSeed() {
    }

    @Override
    public SelectableTiles selectableTiles() {
        return playerUnitsSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new SeedRule(unit, CardTypeCache.Illtorn));

        return Collections.emptyList();
    }

}
