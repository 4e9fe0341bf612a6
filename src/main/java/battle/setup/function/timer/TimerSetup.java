/*
 * Base for timer configurations: makes new TurnTimer instances and supplies their description
 * text.
 */
package battle.setup.function.timer;

import battle.setup.function.Setup;

public abstract class TimerSetup implements Setup {

    public abstract TurnTimer create();
    public abstract String describe();
}
