/*
 * Draws one card for the caster, then deals 1 magical damage to the targeted unit.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

/**
 * Target unit: Deal 1 damage and draw a card.
 */
public class Kabonk extends AnyUnitSpell {

    @Override
    protected List<Effect> eval(Tile t) {
        Unit unit = t.unit();

        // The damage effects are appended to the list returned by drawCards, so that list must be
        // mutable.
        List<Effect> effects = player().drawCards(1);
        effects.addAll(unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 1, card()));
        return effects;
    }

}
