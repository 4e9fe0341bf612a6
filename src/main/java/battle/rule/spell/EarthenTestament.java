/*
 * Lowers AC by 2 (AC_DIFF) on each of the caster's units that has AC enabled and is enchanted.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class EarthenTestament extends UntargetedSpell
{
    private static final int AC_DIFF = -2;

    @Override protected List<Effect> eval()
    {
        List<Effect> effects = Lists.newArrayList();
        for(Unit u : player().unitFilter().acEnabled().enchanted())
            effects.addAll(u.modifyAc(AC_DIFF));
        return effects;
    }
}
