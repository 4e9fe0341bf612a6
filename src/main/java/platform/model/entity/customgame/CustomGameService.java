/*
 * Recompiles the stored code of every custom game, using a single-player or unranked multiplayer
 * game type based on the game's flag. Failures only clear compileSuccess; successes refresh the
 * derived fields and set the flag.
 */
package platform.model.entity.customgame;

import battle.Game;
import battle.setup.SetupPipeCompiler;

import platform.model.entity.Dao;

public class CustomGameService {
    public static void recompileAll() {
        int i = 0;
        for (CustomGameEntity cge : CustomGameEntity.findAll()) {
            SetupPipeCompiler.CompileInfo ci = SetupPipeCompiler.compile(cge.code, cge.isSinglePlayer ? Game.GameType.SP_QUICKMATCH : Game.GameType.MP_UNRANKED);
            if (!ci.errors.isEmpty()) {
                cge.compileSuccess = false;
                cge.save();
            } else {
                cge.updateFields(ci.game);
                cge.compileSuccess = true;
                cge.save();
                i++;
                // Only successful compiles are counted, and every 100th one closes the Dao's
                // entity manager; it is closed once more after the loop.
                if (i % 100 == 0) {
                    Dao.closeEntityManager();
                }
            }
        }
        Dao.closeEntityManager();
    }
}
