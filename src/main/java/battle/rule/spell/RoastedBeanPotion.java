/*
 * Targets any creature, gives it one extra movement through IncMoveTemp, and calls modifyAc(-1) on
 * it.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncMoveTemp;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

public class RoastedBeanPotion extends AnyUnitSpell {

    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    protected List<Effect> eval(Tile t) {

        Unit unit = t.unit();

        List<Effect> effects = Lists.newArrayList();
        // The buff's source card is the target unit's own card, not this spell's card.
        effects.addAll(EnchantmentRule.buffUnit(new IncMoveTemp(card().type.name, 1), unit, unit.card));
        effects.addAll(unit.modifyAc(-1));
        return effects;
    }
 }
