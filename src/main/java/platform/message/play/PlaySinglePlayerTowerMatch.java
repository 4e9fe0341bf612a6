/*
 * Starts a single-player tower battle for a non-tutorial level against the tower robot. The
 * level's setup pipe id drives both the deck check, done through SetupMap's player-one deck setup,
 * and the server setup. The level's own deck name, when set, fixes the robot's deck.
 */
package platform.message.play;

import battle.Game;
import battle.setup.function.SetupMap;
import battle.setup.function.Target;

import java.util.List;

import platform.message.Message;
import platform.message.cluster.BattleRedirect;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.challanges.TowerLevelEntity;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.setup.SetupPipeEntity;
import platform.service.ClusterService;
import platform.service.QueueService;
import platform.util.ProfileUtil;

public class PlaySinglePlayerTowerMatch extends PlayGameMessage {

    public int levelId;
    public String deck;


    @Override
    public Message handle() {

        QueueService.removeFromAllQueues(sender);

        TowerLevelEntity tl = TowerLevelEntity.find(levelId);
        if (tl == null) {
            return fail("Could not find tower level with id " + levelId);
        }

        // this will fail if deck is wrong in some way
        SetupMap setupMap = new SetupMap(tl.setupPipeId());
        // The returned deck is not used; the call is there only for any exception it raises, and
        // it runs before the tutorial and demo checks.
        setupMap.getDeckSetup(Target.P1).getDeck(sender, this.deck);

        if (tl.isTutorial()) {
            return fail("You requested a tutorial tower id " + levelId);
        }

        // Demo profiles are limited to levels that are neither medium nor hard.
        if (sender.isDemo() && (tl.isMedium() || tl.isHard())) {
            return demoFail();
        }

        Profile su2Profile = ProfileUtil.findRobotTower();

        // A level without a deck name gets a random robot deck, which is null if the robot has
        // none.
        String robotDeckName = tl.deckName() == null ? getRandomDeck(su2Profile) : tl.deckName();

        SetupPipeEntity setupPipe = SetupPipeEntity.find(tl.setupPipeId().intValue());

        // The setup code names the level; e.g. levelId 4 gives "towerLevel(4);".
        Server server = ClusterService.prepare(
                Game.GameType.SP_TOWERMATCH, sender, su2Profile, deck,
                robotDeckName, setupPipe,  "towerLevel(" + levelId + ");");
        return new BattleRedirect(server.ip(), server.port);
    }

    private String getRandomDeck(Profile su) {
        List<String> decks = DeckEntity.findNamesFor(su);
        if (decks.isEmpty()) {
            return null;
        }
        return decks.get((int) (Math.random() * decks.size()));
    }

}
