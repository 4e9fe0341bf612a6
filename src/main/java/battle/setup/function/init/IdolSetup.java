/*
 * Sets one of the target player's idols, picked by row as an index into the board's idol array, to
 * a fixed health. Both maximum and current health become amount, and no effects are produced.
 */
package battle.setup.function.init;

import battle.Game;
import battle.Idol;
import battle.effect.Effect;
import battle.setup.function.Target;

import java.util.Collections;
import java.util.List;

public class IdolSetup extends InitSetup {

    private final int row;
    private final int amount;

    public IdolSetup(Target target, int row, int amount) {
        super(target);
        this.row = row;
        this.amount = amount;
    }

    @Override
    public List<Effect> onInit(Game game) {
        // find idol to buff
        Idol idol = getPlayer(game).board.idols()[row];

        idol.setMaxHp(amount);
        idol.setHp(amount);

        return Collections.emptyList();
    }

    public int row() {
        return row;
    }

    public int hp() {
        return amount;
    }

}
