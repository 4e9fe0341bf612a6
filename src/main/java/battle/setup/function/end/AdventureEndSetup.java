package battle.setup.function.end;

import adventure.Adventure;

import battle.Game;
import battle.ai.profile.AiRobot;

import platform.model.entity.Profile;
import platform.model.entity.adventure.AdventureMobEntity;
import platform.model.entity.adventure.AdventureMobTypeEntity;
import platform.service.AdventureMobTypeService;
import platform.service.AdventureService;
import platform.service.TransactionService;
import platform.util.SystemException;

public class AdventureEndSetup extends EndSetup {


    /**
     * Handles the end of an adventure match
     * - If the gametype is OTHER, it does nothing
     * - If the winner is a bot, it does nothing
     * - If the winner is not a bot, the correct encounter is marked as killed and gold is given
     *
     * @return NoReward
     */
    @Override
    public Rewards handle(Game game, boolean sendEffects) {
        if (game.gameType() == Game.GameType.OTHER) {
            return Rewards.NoReward;
        }

        Profile winner = game.winner().profile;
        if (winner instanceof AiRobot) {
            return Rewards.NoReward;
        }

        // A missing adventure or encounter fails the end handling instead of quietly giving no
        // reward.
        Adventure adventure = AdventureService.getAdventure(winner);
        if (adventure == null) {
            throw new SystemException("An adventure match ended but couldn't find the adventure.");
        }

        AdventureMobEntity mob = adventure.findEncounter();
        if (mob == null) {
            throw new SystemException("An adventure match ended but couldn't find the encounter.");
        }
        // The encounter is marked killed with the adventure's current turn and saved before any
        // gold is paid.
        mob.setKilled(adventure.turn());
        mob.save();

        //give gold
        AdventureMobTypeEntity type = AdventureMobTypeService.get(mob.mobTypeId());
        // Gold is drawn from [min, max) and truncated, so min 10 and max 20 gives 10 to 19, never
        // 20.
        int amount = (int) (type.minGoldReward + (type.maxGoldReward - type.minGoldReward) * Math.random());
        TransactionService.addGold(winner, amount);

        return Rewards.NoReward;
    }
}
