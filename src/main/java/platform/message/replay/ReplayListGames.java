/*
 * Lists replays, optionally narrowed by game type, together with the game servers. With a profile
 * name it lists that profile's replays; without one it takes the latest 100. Either way, only the
 * replays the sender may see are kept.
 */
package platform.message.replay;

import battle.Game;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.replay.GameReplayEntity;
import platform.service.ServersService;

public class ReplayListGames extends ReceivableMessage {
    String profileName;
    Game.GameType gameType;
    List<GameReplayEntity> replays;
    List<Server> servers;

    @Override
    public Message handle() {
        // Servers are filled before the name lookup, so they are fetched even when that lookup
        // fails.
        servers = ServersService.servers(Server.ServerRole.GAME);
        if (profileName != null) {
            Profile profile = Profile.findByName(profileName);
            if (profile == null) {
                return fail("The profile with name '" + profileName + "' doesn't exist.");
            }
            replays = filter(sender, GameReplayEntity.find(profile, gameType));
        } else {
            replays = filter(sender, GameReplayEntity.findLatest(100, gameType));
        }
        return this;
    }

    /**
     * Keeps a replay if the requester played in it or if it is public, preserving the input order.
     */
    private List<GameReplayEntity> filter(Profile requester, List<GameReplayEntity> replays) {
        List<GameReplayEntity> result = Lists.newArrayList();
        for (GameReplayEntity gr : replays) {
            if (gr.inGame(requester)) {
                result.add(gr);
            } else if (gr.isPublic()) {
                result.add(gr);
            }
        }

        return result;
    }
}
