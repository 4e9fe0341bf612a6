/*
 * Makes each of the caster's structures fire a physical ranged attack of strength 2. The static
 * rangedAttack, which ControlledLightning also uses, hits the first living opposing unit in the
 * attacker's row, or that unit's opposing idol if no such unit exists.
 */
package battle.rule.spell;

import battle.GameUtil;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.util.IdolUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.Card;

public class Electrify extends UntargetedSpell
{
    @Override protected List<Effect> eval()
    {
        List<Effect> effects = Lists.newArrayList();

        for(Unit u : player().unitFilter().structures())
            effects.addAll(rangedAttack(u, 2, card(), DamageType.PHYSICAL));
        return effects;
    }

    public static List<Effect> rangedAttack(Unit unit, int ap, Card card, DamageType damageType)
    {
        // A null result means the row has no living opposing unit, so the attack goes to the idol.
        Tile attackTile = GameUtil.opponentFor(unit).board.firstAlive(unit.tile().position.row);
        if(attackTile != null)
            return attackTile.unit().damage(unit, AttackType.RANGED, damageType, ap, card);
        else
            return IdolUtil.getOpposingIdolFor(unit).damage(unit.tile(), AttackType.RANGED, damageType, ap, card);
    }
}
