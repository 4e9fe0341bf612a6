/*
 * The static entry point for spectating, backed by one SpectateJob thread that starts when the
 * class loads. A game must pass isSpectatable and must not be a clone before it gets a spectate
 * entry or has actions queued. Spectators join and leave through a map from profile id to game,
 * and each change sends the new count to the game's players and to achievements. Effects are
 * handed to the job, which decides whether to queue them or send them at once.
 */
package platform.service.spectate;

import battle.Game;
import battle.effect.Effect;
import battle.phase.GamePhaseType;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import platform.message.battle.action.BattleAction;
import platform.message.battle.action.EndPhase;
import platform.message.spectate.SpectateUpdateCount;
import platform.model.entity.Profile;
import platform.model.entity.ServerProfile;
import platform.service.GameRegistry;
import platform.service.MessageCenter;
import platform.service.achievement.Achievements;
import platform.service.friend.FriendService;
import platform.util.IllegalActionException;

public class SpectateService {

    private static final SpectateJob spectateJob = new SpectateJob();

    static {
        // Starting it in the static initializer means the thread runs from the first use of this
        // class.
        spectateJob.start();
    }

    // Mapping from profile id to game that's being spectated.
    private static final Map<Integer, SpectateInfo> profileSpectateInfoMap = Maps.newConcurrentMap();

    public static void create(Game game) {
        if (!isSpectatable(game) || game.isSpectateClone()) {
            return;
        }

        spectateJob.create(game);
    }

    public static void spectate(Profile profile, long gameId) {
        SpectateInfo si = spectateJob.get(gameId);
        if (si == null) {
            throw new IllegalActionException("Trying to spectate a game that doesn't exist.");
        }

        si.addSpectator(profile);
        // A profile maps to one game; spectating another game replaces this entry but does not
        // remove the profile from the first game's spectator list.
        profileSpectateInfoMap.put(profile.id(), si);
        MessageCenter.post(si.gameInfo(), profile);
        FriendService.updateAndNotifyFriends(profile, ServerProfile.OnlineState.SPECTATE, gameId);
        updateSpectatorCountFor(si);
    }

    public static void leave(Profile profile) {
        SpectateInfo si = profileSpectateInfoMap.get(profile.id());
        // A profile that is not spectating anything is ignored.
        if (si == null) return;
        si.removeSpectator(profile);
        profileSpectateInfoMap.remove(profile.id());
        updateSpectatorCountFor(si);
    }

    private static void updateSpectatorCountFor(SpectateInfo si) {
        // The count is sent only while the live game is still in GameRegistry; the spectate entry
        // can outlive it.
        Game game = GameRegistry.gameForGameId(si.gameId());
        if (game != null) {
            MessageCenter.post(new SpectateUpdateCount(si.size()), game.profiles());
            Achievements.spectators(game.whitePlayer().profile, si.size());
            Achievements.spectators(game.blackPlayer().profile, si.size());
        }
    }

    public static List<Profile> getSpectators(Game game) {
        return getSpectators(game.gameId());
    }

    private static List<Profile> getSpectators(long gameId) {
        SpectateInfo si = spectateJob.get(gameId);
        if (si == null) {
            return Collections.emptyList();
        }

        return si.getSpectators();
    }

    public static List<Profile> getSpectatorsForSameGame(Profile profile) {
        SpectateInfo si = profileSpectateInfoMap.get(profile.id());
        if (si == null) {
            return Collections.emptyList();
        }

        return si.getSpectators();
    }

    public static void post(Game game, BattleAction action) {
        if (!isSpectatable(game) || game.isSpectateClone()) {
            return;
        }

        // An EndPhase for Init is dropped; every other action is queued if the game has a spectate
        // entry.
        if (action instanceof EndPhase) {
            EndPhase endPhase = (EndPhase)action;
            if (endPhase.phase == GamePhaseType.Init) {
                return;
            }
        }

        SpectateInfo si = spectateJob.get(game);

        if (si != null) {
            si.pushAction(action);
        }
    }

    /**
     * Unlike the action overload, this one lets clones through, so effects produced by replaying
     * on the clone reach postEffects and are sent immediately.
     */
    public static void post(Game game, List<Effect> effects) {
        if (!isSpectatable(game)) {
            return;
        }

        SpectateInfo si = spectateJob.get(game);
        if (si != null) {
            spectateJob.postEffects(game, effects);
        }
    }

    public static void removeGame(Game game) {
        spectateJob.removeGame(game);
    }

    /**
     * Simulations, OTHER and SP_TUTORIAL games, and games whose permission is DISALLOW are never
     * spectated.
     */
    private static boolean isSpectatable(Game game) {
        if (game.isSimulation()) {
            return false;
        }

        if (game.gameType() == Game.GameType.OTHER) {
            return false;
        }

        if (game.gameType() == Game.GameType.SP_TUTORIAL || !game.spectatePermission().isAllowed()) {
            return false;
        }

        return true;
    }
}
