/*
 * Deals 2 magical damage to each enchanted opposing unit for every enchantment it carries; for
 * example, a unit with three enchantments takes 6.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import com.google.common.collect.Lists;

import java.util.List;

public class FeedbackJolt extends UntargetedSpell
{
    @Override protected List<Effect> eval()
    {
        List<Effect> effects = Lists.newArrayList();

        for(Unit unit : opponent().unitFilter().enchanted())
        {
            int amount = 2 * unit.countEnchantments();
            effects.addAll(unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, amount, card()));
        }
        return effects;
    }
}
