/*
 * Deals 2 magical damage to a chosen structure and gives the caster one DECAY in resource output.
 */
package battle.rule.spell;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class Erode extends SpellRule
{
    @Override public SelectableTiles selectableTiles() { return allStructuresSel();  }

    @Override
    public List<Effect> eval(DataMap data)
    {
        // The DECAY is granted before the damage, whether or not the structure survives.
        player().resourcesOutput.inc(Resources.ResourceType.DECAY);
        Tile target = data.tile1(game);

        return target.unit().damage(AttackType.UNDEFINED, DamageType.MAGICAL, 2, card());
    }

    @Override public TargetArea targetArea()  {   return TargetArea.TILE; }
}
