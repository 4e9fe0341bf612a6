/*
 * Places a unit exactly as AddUnitSetup does, then applies the stored ap, ac and hp values to it
 * through modifyAp, modifyAc and modifyHp.
 */
package battle.setup.function.init;

import battle.Game;
import battle.Player;
import battle.Unit;
import battle.effect.Effect;
import battle.setup.function.Target;

import java.util.List;

public class AddModUnitSetup extends AddUnitSetup {
    private final int ap;
    private final int ac;
    private final int hp;

    public AddModUnitSetup(Target target, String cardTypeName, int row, int col, int ap, int ac, int hp) {
        super(target, cardTypeName, row, col);
        this.ap = ap;
        this.ac = ac;
        this.hp = hp;
    }

    @Override
    public List<Effect> onInit(Game game) {
        List<Effect> effects = super.onInit(game);
        Player player = getPlayer(game);
        // Reads the unit back from the tile that super.onInit just filled, so this must run after
        // the parent call or the tile would still be empty.
        Unit unit = player.board.tileFor(getPos()).unit();

        // modify buffs
        unit.modifyAp(ap);
        effects.addAll(unit.modifyAc(ac));
        unit.modifyHp(hp);
        return effects;
    }
}
