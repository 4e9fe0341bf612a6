/*
 * Starts a tutorial battle. The sender leaves all queues, and the level must exist and be a
 * tutorial. ClusterService then prepares a server against the RobotTutorial system profile using
 * the level's setup pipe. No player deck is passed, the robot plays the deck named "master", and
 * the reply redirects the client to the prepared server.
 */
package platform.message.play;

import battle.Game;

import platform.message.Message;
import platform.message.cluster.BattleRedirect;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.challanges.TowerLevelEntity;
import platform.model.entity.setup.SetupPipeEntity;
import platform.service.ClusterService;
import platform.service.QueueService;
import platform.util.ProfileUtil;

public class PlaySinglePlayerTutorial extends PlayGameMessage {

    private int levelId;

    @Override
    public Message handle() {

        QueueService.removeFromAllQueues(sender);

        Profile su1Profile = sender;
        Profile su2Profile = ProfileUtil.findSystemProfile("RobotTutorial");

        int levelId = this.levelId;
        TowerLevelEntity tl = TowerLevelEntity.find(levelId);
        if (tl == null) {
            return fail("Could not find tutorial level with id " + levelId);
        }
        if (!tl.isTutorial()) {
            return fail("You requested a non-tutorial tower id " + levelId);
        }

        // Player one's deck is null; the setup code names the level, e.g. level 2 yields
        // "towerLevel(2)".
        Server server = ClusterService.prepare(
            Game.GameType.SP_TUTORIAL, su1Profile, su2Profile, null,
            "master", SetupPipeEntity.find(tl.setupPipeId().intValue()),
                "towerLevel(" + levelId + ")");
        return new BattleRedirect(server.ip(), server.port);
    }

}
