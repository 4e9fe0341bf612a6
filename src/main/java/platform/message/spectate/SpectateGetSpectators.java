/*
 * Replies with the names of the spectators tied to the sender. When GameRegistry has a game for
 * the sender, that game's spectators are used.
 */
package platform.message.spectate;

import battle.Game;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.Profile;
import platform.service.GameRegistry;
import platform.service.spectate.SpectateService;

/**
 * Names of the spectators of the game the sender plays or spectates.
 */
public class SpectateGetSpectators extends ReceivableMessage {
    List<String> spectators;

    @Override
    public Message handle() {
        Game game = GameRegistry.gameFor(sender);
        // With no game of the sender's own, the list comes from getSpectatorsForSameGame instead.
        List<Profile> profiles = game != null ? SpectateService.getSpectators(game) : SpectateService.getSpectatorsForSameGame(sender);
        // A fresh list on each call, so no names from an earlier reply remain.
        spectators = Lists.newArrayList();
        for (Profile p : profiles) {
            spectators.add(p.name);
        }
        return this;
    }
}
