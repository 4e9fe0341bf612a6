/*
 * Deals 2 magical damage to the chosen friendly unit. In return, the opponent's idol in that
 * unit's row takes 2 damage and the caster's idol in that row heals by 2.
 */
package battle.rule.spell;

import battle.Idol;
import battle.Tile;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import com.google.common.collect.Lists;

import java.util.List;

public class FaithBlessing extends FriendUnitSpell
{
    @Override protected List<Effect> eval(Tile t)
    {
        // Both idols are chosen by the target tile's row index.
        Idol idol = player().board.idols()[t.position.row];
        Idol opponentIdol = opponent().board.idols()[t.position.row];

        List<Effect> effects = Lists.newArrayList();
        effects.addAll(t.unit().damage(AttackType.UNDEFINED, DamageType.MAGICAL, 2, card()));
        effects.addAll(opponentIdol.damage(2, card()));
        effects.addAll(idol.heal(null, 2));

        return effects;
    }
}
