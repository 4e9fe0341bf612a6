/*
 * Setup for when no game follows: it reports no errors and always yields a null entity.
 */
package battle.setup.function.nextgame;

import java.util.Collections;
import java.util.List;

import platform.model.entity.customgame.CustomGameEntity;

public class NoNextGameSetup implements NextGameSetup {

    @Override
    public CustomGameEntity customGameEntity() {
        return null;
    }

    @Override
    public List<String> evaluateErrors() {
        return Collections.emptyList();
    }
}
