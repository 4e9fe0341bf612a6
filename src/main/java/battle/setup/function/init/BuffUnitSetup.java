/*
 * Applies a named BuffUnit to the unit already standing at a fixed position on the target player's
 * board. It relies on an earlier setup having placed that unit, and onInit throws when the tile is
 * empty. Any failure inside the buff is rethrown as an IllegalStateException that carries the
 * original message.
 */
package battle.setup.function.init;

import battle.Game;
import battle.Player;
import battle.Position;
import battle.Unit;
import battle.effect.Effect;
import battle.setup.function.Target;
import battle.setup.function.unit.BuffUnitCreatedSetup;

import com.google.common.collect.Lists;

import java.util.List;

public class BuffUnitSetup extends InitSetup {
    /**
     * Duplicates the parent's private target so the player lookup in onInit can reach it.
     */
    private final Target target;
    private final BuffUnitCreatedSetup.BuffUnit buffUnit;
    private final int row, col;

    public BuffUnitSetup(Target target, String cardTypeName, int row, int col) {
        super(target);
        this.target = target;
        this.buffUnit = new BuffUnitCreatedSetup.BuffUnit(cardTypeName);
        this.row = row;
        this.col = col;
    }

    @Override
    public List<Effect> onInit(Game game) {
        // Create effects list
        List<Effect> effects = Lists.newArrayList();
        effects.addAll(super.onInit(game));

        // Buff unit and return effects
        Player player = game.setupPipe().getPlayer(target);
        Unit unit = player.board.getUnit(Position.get(row, col));
        if (unit == null) {
            throw new platform.util.IllegalStateException("Can not find unit to buff at row: " + row + ", column: " + col);
        }
        try {
            effects.addAll(buffUnit.buff(unit));
            return effects;
        } catch (Exception e) {
            throw new IllegalStateException("BuffUnit failed: " + e.getMessage());
        }
    }
}
