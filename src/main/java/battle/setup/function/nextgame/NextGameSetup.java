/*
 * Contract for choosing the custom game that follows, paired with a check that lists setup errors.
 */
package battle.setup.function.nextgame;

import battle.setup.function.Setup;

import java.util.List;

import platform.model.entity.customgame.CustomGameEntity;

public interface NextGameSetup extends Setup {

    CustomGameEntity customGameEntity();
    List<String> evaluateErrors();
}
