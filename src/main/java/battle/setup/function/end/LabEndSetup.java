/*
 * Updates a lab entry's win/loss record after a match and returns the normal gold rewards.
 */
package battle.setup.function.end;

import battle.Game;
import battle.setup.GameSetupPipe;
import battle.setup.function.Target;

import platform.model.entity.Profile;
import platform.model.entity.lab.LabEntryEntity;
import platform.model.entity.vars.VarEntity;
import platform.service.gold.GoldRewardService;
import platform.service.lab.LabService;

public class LabEndSetup extends EndSetup {
    @Override
    public Rewards handle(Game game, boolean sendEffects) {
        final GameSetupPipe setup = game.setupPipe();

        LabEntryEntity entry = LabEntryEntity.find(setup.getLabEntryId());

        // A win by P2 counts as a win for the entry; any other result counts as a loss.
        if (game.winner() == setup.getPlayer(Target.P2)) {
            //p1 someone else, p2 the owner of the brawl
            entry.wins++;
        } else {
            entry.losses++;

            // Once losses reach the lab_remove_after_num_losses setting (for example 3 losses with
            // a setting of 3), the entry is retired for its owner's profile.
            if (entry.losses >= VarEntity.get("lab_remove_after_num_losses").asInt()) {
                LabService.retireEntry(Profile.findById(entry.profileId), entry);
            }
        }

        return GoldRewardService.getRewards(game);
    }
}
