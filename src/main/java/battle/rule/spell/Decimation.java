/*
 * Hits a whole row from any aimed tile. It first emits a TargetTiles effect, then deals 1 magical
 * damage to every unit in that row on both boards, then deals 2 damage to the opponent's idol in
 * that row. The row number comes from the aimed tile's position and also indexes the idol array.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.TargetTiles;
import battle.rule.AnimationType;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public class Decimation extends SpellRule
{
    private final static int STRENGTH_UNITS = 1;
    private final static int STRENGTH_IDOL = 2;

    @Override public SelectableTiles selectableTiles() { return new SelectableTiles(game.allTiles()); }

    @Override public List<Effect> eval(DataMap data)
    {
        List<Effect> effects = Lists.newArrayList();
        Tile aim = data.tile1(game);

        TileSet targets = game.bothRows(aim.position.row);
        effects.add(new TargetTiles(card(), targets, targetArea(), AnimationType.DEFAULT));
        for(Tile t : targets)
        {
            Unit u = t.unit();
            // Empty tiles have no unit and are skipped.
            if(u != null)
                effects.addAll(u.damage(AttackType.UNDEFINED, DamageType.MAGICAL, STRENGTH_UNITS, card()));
        }

        // Idol damage comes after the unit damage; aiming at row 2 hits
        // opponent().board.idols()[2].
        effects.addAll(opponent().board.idols()[aim.position.row].damage(STRENGTH_IDOL, card()));

        return effects;
    }

    @Override public TargetArea targetArea()  {   return TargetArea.ROW_FULL_IDOLS; }
}
