/*
 * Gives every idol on the target player's board the same fixed health by setting both maximum and
 * current health to amount, and returns no effects. For example, amount 20 leaves each idol at 20
 * of 20, whatever damage it took earlier.
 */
package battle.setup.function.init;

import battle.Game;
import battle.Idol;
import battle.effect.Effect;
import battle.setup.function.Target;

import java.util.Collections;
import java.util.List;

public class IdolsSetup extends InitSetup {

    private final int amount;

    public IdolsSetup(Target target, int amount) {
        super(target);
        this.amount = amount;
    }

    @Override
    public List<Effect> onInit(Game game) {
        // find idols to buff
        Idol[] idols = getPlayer(game).board.idols();

        // buff all idols
        for (Idol idol : idols) {
            idol.setMaxHp(amount);
            idol.setHp(amount);
        }

        return Collections.emptyList();
    }

    public int getAmount() {
        return amount;
    }

}
