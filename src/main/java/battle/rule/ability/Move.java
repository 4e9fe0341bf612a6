/*
 * Basic movement ability that by default allows one move per turn to an empty adjacent tile. eval
 * is final and passes the chosen tile to move, so subclasses such as Flying change movement by
 * overriding move and selectableTiles.
 */
package battle.rule.ability;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.DescBuilder;
import platform.util.DataMap;

public class Move extends AbilityRule {

    public Move(int maxUsages) {
        super(maxUsages);
    }

    public Move() {
        this(1);
    }

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles(tile().adjacent().filterEmpty());
    }

    @Override
    public final List<Effect> eval(DataMap data) {
        return move(data.tile1(game));
    }

    public List<Effect> move(Tile to) {
        return Lists.newArrayList(tile().moveUnit(to));
    }

    @Override
    protected boolean isAbilityActive() {
        // Active only while the current selection holds at least one tile, so a unit boxed in by
        // occupied tiles cannot move.
        return !getSelectableTiles().tiles1().isEmpty();
    }

    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Move", "Move unit to adjacent tile");
    }

    @Override
    public Resources cost() {
        return FREE;
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.amount(getMaxUsages());
        super.setDescArgs(descBuilder);
    }
}
