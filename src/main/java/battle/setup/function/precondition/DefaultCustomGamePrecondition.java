/*
 * Precondition that never blocks: it ignores both the game and the profile and always returns an
 * empty list.
 */
package battle.setup.function.precondition;

import java.util.Collections;
import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.customgame.CustomGameEntity;

public class DefaultCustomGamePrecondition implements CustomGamePrecondition {

    @Override
    public List<String> evaluateErrors(CustomGameEntity cge, Profile profile) {
        return Collections.emptyList();
    }
}
