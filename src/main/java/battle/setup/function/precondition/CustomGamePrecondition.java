/*
 * Check of whether a profile may play a custom game; returns error messages, empty when allowed.
 */
package battle.setup.function.precondition;

import battle.setup.function.Setup;

import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.customgame.CustomGameEntity;

public interface CustomGamePrecondition extends Setup {

    List<String> evaluateErrors(CustomGameEntity cge, Profile profile);
}
