/*
 * Base for setups that act once at game initialisation for one target player. Subclasses override
 * onInit to change the game and return the resulting effects. They use getPlayer to resolve their
 * target through the game's setup pipe and addUnit to place tokens.
 */
package battle.setup.function.init;

import battle.Game;
import battle.Player;
import battle.Position;
import battle.effect.Effect;
import battle.setup.function.Setup;
import battle.setup.function.Target;
import battle.util.UnitUtil;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;

public abstract class InitSetup implements Setup {
    private final Target target;

    public InitSetup(Target target) {
        this.target = target;
    }

    public List<Effect> onInit(Game game) {
        return Collections.emptyList();
    }

    public Target getTarget() {
        return this.target;
    }

    protected List<Effect> addUnit(Game game, CardType type, Position pos) {
        Player robot = getPlayer(game);

        // Refuses to stack units: placing onto an occupied tile throws instead of replacing the
        // unit.
        if (robot.board.getUnit(pos) != null) {
            throw new IllegalStateException("A battle setup is trying to place a unit on another unit.");
        }

        return UnitUtil.createToken(game, type, robot.profile.id(), robot.board.tileFor(pos));
    }

    protected Player getPlayer(Game game) {
        return game.setupPipe().getPlayer(this.target);
    }
}
