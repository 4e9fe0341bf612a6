/*
 * Move variant whose destinations come from playerEmptySel instead of empty adjacent tiles; a move
 * to a non-adjacent tile also raises its unit's ac value by 1.
 */
package battle.rule.ability;

import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

public class Flying extends Move {

    public Flying(int maxUsages) {
        super(maxUsages);
    }

    public Flying() {
        this(1);
    }

    @Override
    public SelectableTiles selectableTiles() {
        return playerEmptySel();
    }

    @Override
    public List<Effect> move(Tile to) {
        if (tile().isAdjacentTo(to)) {
            return super.move(to);
        } else {
            // flying to a non-adjacent tile increases the countdown by 1
            List<Effect> effects = super.move(to);
            effects.addAll(unit().modifyAc(1));
            return effects;
        }
    }

    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Flying", "");
    }
}
