/*
 * Base type whose handle turns a finished Game into Rewards.
 */
package battle.setup.function.end;

import battle.Game;
import battle.setup.function.Setup;

public abstract class EndSetup implements Setup {


    public abstract Rewards handle(Game game, boolean receiveAwards);
}
