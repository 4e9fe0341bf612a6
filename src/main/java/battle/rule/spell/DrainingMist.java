/*
 * Adds 2 AC to each opposing unit whose AC is 1 or less. For example, AC 0 becomes 2 and AC 1
 * becomes 3, while units at AC 2 or more are unchanged.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class DrainingMist extends UntargetedSpell
{
    @Override protected List<Effect> eval()
    {
        List<Effect> effects = Lists.newArrayList();
        for(Unit unit : opponent().board.units())
        {
            if(unit.ac() <= 1)
                effects.addAll(unit.modifyAc(2));
        }
        return effects;
    }
}
