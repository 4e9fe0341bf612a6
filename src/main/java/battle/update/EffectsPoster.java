/*
 * Delivers a batch of game effects to clients; simulated games send nothing. A robot opponent, if
 * present, may first replace the list, which is then reordered so each killing removal follows the
 * damage that caused it. A spectate clone hands the result to the spectate service. Otherwise a
 * non-empty batch is written to the game log, and each player, passive first, is sent a copy from
 * which censorable effects they may not see are removed. A player whose filtered list is empty
 * receives no message.
 */
package battle.update;

import battle.Game;
import battle.GameUtil;
import battle.Player;
import battle.ai.profile.Robot;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.util.GameLog;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.Profile;
import platform.service.MessageCenter;
import platform.service.spectate.SpectateService;

public class EffectsPoster {

    public static void post(Game game, Effect effects) {
        if (game.isSimulation()) {
            return;
        }
        // Wraps the single effect in a one-element list and runs the list path.
        post(game, Lists.newArrayList(effects));
    }

    public static void post(Game game, List<Effect> effects) {
        if (game.isSimulation()) {
            return;
        }

        Robot robot = GameUtil.robot(game);
        if (robot != null) {
            // The robot's returned list replaces the original, so whatever it adds or drops is
            // what gets sorted and sent.
            effects = robot.respondTo(effects);
        }
        effects = sort(effects);

        if (game.isSpectateClone()) {
            SpectateService.post(game, effects);
        } else {
            if (!effects.isEmpty()) {
                // The log receives the full batch before any per-player censoring.
                GameLog.writeNewEffects(game, new NewEffects(effects));
            }
            // Each player gets a separately filtered copy built from the same sorted list.
            post(game.passivePlayer().profile, censorFor(effects, game.passivePlayer()));
            post(game.activePlayer().profile, censorFor(effects, game.activePlayer()));
        }

    }

    private static void post(Profile profile, List<Effect> effects) {
        if (!effects.isEmpty()){
            MessageCenter.post(new NewEffects(effects), profile);
        }
    }

    public static class NewEffects extends Update {
        public final List<Effect> effects;

        public NewEffects(List<Effect> effects) {
            // Copies the incoming list, so later changes to the caller's list do not alter the
            // message.
            this.effects = Lists.newArrayList(effects);
        }

        public NewEffects(Effect... effects) {
            this.effects = Lists.newArrayList(effects);
        }
    }

    /**
     * Effects other than RemoveUnit keep their relative order. A RemoveUnit is placed right after
     * the first DamageUnit already in the result that kills the same unit, or appended if none has
     * been placed yet. Example: [damage A with kill, damage B, remove A] becomes [damage A with
     * kill, remove A, damage B]. Only damage that comes earlier in the input can be matched,
     * because the search runs over the list built so far.
     */
    public static List<Effect> sort(List<Effect> effects) {
        List<Effect> sorted = Lists.newArrayList();
        for (Effect e : effects) {
            if (e instanceof RemoveUnit) {
                RemoveUnit ru = (RemoveUnit) e;
                // A RemoveUnit whose removal type reports isRemove() skips this branch and is not
                // copied into the returned list.
                if (!ru.removalType.isRemove()) {
                    // put it right after the damage that kills the unit
                    int i = getDamageUnitIndexFor(ru, sorted);
                    if (i < 0) {
                        sorted.add(e);
                    } else {
                        // Two removals matched to the same damage are each inserted at i + 1, so
                        // the later one lands ahead of the earlier one.
                        sorted.add(i + 1, e);
                    }
                }
            } else {
                sorted.add(e);
            }
        }
        return sorted;
    }

    private static int getDamageUnitIndexFor(RemoveUnit u, List<Effect> effects) {
        for (int i = 0; i < effects.size(); i++) {
            Effect e = effects.get(i);
            if (e instanceof DamageUnit) {
                DamageUnit dp = (DamageUnit)e;
                // Requires both the kill flag and an equal target unit; the first match in list
                // order wins.
                if (dp.kill && u.unit.equals(dp.targetUnit)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static List<Effect> censorFor(List<Effect> effects, Player receiver) {
        List<Effect> allowed = Lists.newArrayList();
        for (Effect e : effects) {
            if (e instanceof Effect.ICensorable) {
                // With no receiver, or a receiver whose profile id is null, every censorable
                // effect is withheld while non-censorable ones still pass.
                if (receiver == null || receiver.profile.id() == null) {
                    continue;
                }
                Effect.ICensorable censorable = (Effect.ICensorable) e;
                if (censorable.allowFor(receiver.profile.id())) {
                    allowed.add(e);
                }
            } else {
                allowed.add(e);
            }
        }
        return allowed;
    }

}
