/*
 * Destroys any chosen creature, then deals 1 magical damage to each of the caster's units that is
 * still alive. Each cast also raises the card's cost through IncreasingCost1Dummy.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

public class DamningCurse extends AnyUnitSpell
{
    private final static int UNIT_DAMAGE = 1;

    @Override public SelectableTiles selectableTiles()  {   return allCreaturesSel(); }

    @Override public List<Effect> eval(Tile t)
    {
        IncreasingCost1Dummy.increase(card(), player());
        List<Effect> effects = Lists.newArrayList();
        effects.addAll(t.killUnit(card()));

        // The kill runs first, so if the target was one of the caster's units, the isDestroyed
        // check skips it here.
        for(Unit p : player().board.units())
            if(!p.isDestroyed())
                effects.addAll(p.damage(AttackType.UNDEFINED, DamageType.MAGICAL, UNIT_DAMAGE, card()));
        return effects;
    }
}
