/*
 * Targets one of the caster's Beast units and kills it. Every other Beast of the caster then gains
 * attack equal to the victim's attack until end of turn and is healed.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncApUntilEndOfTurnEnchantment;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;

public class SacrificeBeast extends SpellRule {

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles(player().unitFilter().subType(CardType.SubType.Beast).tiles());
    }

    public List<Effect> eval(final DataMap data) {
        Tile target = data.tile1(game);
        Unit targetUnit = target.unit();
        // Attack is read before the kill, so it reflects the unit as it stood. For example,
        // sacrificing a 3-attack Beast gives each other Beast +3.
        int ap = targetUnit.ap();

        List<Effect> effects = Lists.newArrayList();
        effects.addAll(target.killUnit(card()));
        // The victim is excluded by reference, so it gets neither the buff nor the heal even if
        // the filter still lists it.
        for (Unit u : player().unitFilter().subType(CardType.SubType.Beast).exclude(targetUnit)) {
            effects.addAll(EnchantmentRule.buffUnit(new IncApUntilEndOfTurnEnchantment(ap), u, card()));
            effects.addAll(u.heal(u.tile(), card()));
        }
        return effects;
    }

    @Override
    public TargetArea targetArea() {
        return TargetArea.TILE;
    }
}
