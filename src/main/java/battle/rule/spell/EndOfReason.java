/*
 * Sacrifices the caster's units. For each unit sacrificed, every living opposing unit in that row
 * takes 2 magical damage. Units that have AC enabled and sit at AC 0 are spared and deal no
 * damage.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class EndOfReason extends UntargetedSpell
{
    @Override public List<Effect> eval()
    {
        List<Effect> effects = Lists.newArrayList();
        for(Unit u : player().units())
        {
            // A unit without AC enabled is always sacrificed, whatever ac() returns.
            if(u.acEnabled() && u.ac() == 0)
                continue;

            Tile t = u.tile();
            effects.addAll(t.killUnit(card()));

            TileSet row = opponent().board.tilesForRow(t);
            for(Tile target : row)
            {
                // Opposing units destroyed by an earlier sacrifice in this loop are not hit again.
                if(target.isOccupied() && !target.unit().isDestroyed())
                    effects.addAll(target.unit().damage(AttackType.UNDEFINED, DamageType.MAGICAL, 2, card()));
            }
        }
        return effects;
    }
}
