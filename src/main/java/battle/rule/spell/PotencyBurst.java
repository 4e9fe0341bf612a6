/*
 * Deals magical damage to the chosen unit equal to the amount Surge computes from the caster's
 * energy.
 */
package battle.rule.spell;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.util.Surge;

import java.util.List;

public class PotencyBurst extends AnyUnitSpell {
    @Override
    protected List<Effect> eval(Tile t) {
        // The amount is computed at cast time, so it changes with the caster's energy.
        int amount = Surge.surge(player(), Resources.ResourceType.ENERGY);
        return t.unit().damage(AttackType.UNDEFINED, DamageType.MAGICAL, amount, card());
    }
}
