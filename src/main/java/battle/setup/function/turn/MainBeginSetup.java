/*
 * Abstract base for setups that run when a main phase begins: it stores the side it targets and
 * leaves the resulting effects and their text description to subclasses.
 */
package battle.setup.function.turn;

import battle.Game;
import battle.effect.Effect;
import battle.setup.function.Setup;
import battle.setup.function.Target;

import java.util.List;

public abstract class MainBeginSetup implements Setup {

    private final Target target;

    public MainBeginSetup(Target target) {
        this.target = target;
    }

    public Target getTarget() {
        return target;
    }

    public abstract List<Effect> onMainBegin(Game game);

    public abstract String describe();

}
