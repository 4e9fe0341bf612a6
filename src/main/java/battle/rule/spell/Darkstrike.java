/*
 * Deals 2 magical damage to the chosen unit; if the unit ends up destroyed, the caster gains one
 * DECAY in resource output.
 */
package battle.rule.spell;

import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import com.google.common.collect.Lists;

import java.util.List;

public class Darkstrike extends AnyUnitSpell
{
    @Override protected List<Effect> eval(Tile t)
    {
        List<Effect> effects = Lists.newArrayList();
        Unit p = t.unit();
        effects.addAll(p.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 2, card()));
        // This check runs after the damage call, so it sees the unit's state after this hit.
        if(p.isDestroyed())
            player().resourcesOutput.inc(Resources.ResourceType.DECAY);
        return effects;
    }
}
