/*
 * Starts a single-player quick match against a system robot named in the request. The robot's
 * difficulty, taken from AiUtil, both restricts demo profiles and selects the setup pipe. The
 * robot deck is either supplied through the server-side constructor or picked at random from the
 * robot's decks.
 */
package platform.message.play;

import battle.Game;
import battle.ai.factory.AiDifficulty;
import battle.ai.util.AiUtil;

import java.util.List;

import platform.message.Message;
import platform.message.cluster.BattleRedirect;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.setup.SetupPipeEntity;
import platform.service.ClusterService;
import platform.service.QueueService;
import platform.util.ProfileUtil;

public class PlaySinglePlayerQuickMatch extends PlayGameMessage {

    public String deck;
    public String robotName;
    /**
     * Transient and set only by the four-argument constructor, so a request built with the
     * no-argument constructor starts with null and receives a random robot deck.
     */
    private transient String robotDeckName =  null;

    public PlaySinglePlayerQuickMatch() { }

    public PlaySinglePlayerQuickMatch(Profile sender, String deck, String robotName, String robotDeckName) {
        this.sender = sender;
        this.deck = deck;
        this.robotName = robotName;
        this.robotDeckName = robotDeckName;
    }

    @Override
    public Message handle() {

        QueueService.removeFromAllQueues(sender);

        Profile su1Profile = sender;
        if (!DeckEntity.exists(su1Profile, deck)) {
            return fail("Deck not found");
        }
        Message invalid = failIfInvalid(su1Profile, deck);
        if (invalid != null) {
            return invalid;
        }

        Profile su2Profile = ProfileUtil.findSystemProfile(robotName);
        AiDifficulty difficulty = AiUtil.getRobotDifficulty(robotName);
        // Demo profiles may not face a HARD robot; this check runs only after the sender's deck
        // has passed validation.
        if (sender.isDemo() && difficulty == AiDifficulty.HARD) {
            return demoFail();
        }

        if (robotDeckName == null) {
            // This may still be null if the robot profile owns no decks.
            robotDeckName = getRandomDeck(su2Profile);
        }

        // The pipe name is the lower-cased difficulty name plus "_ai"; e.g. HARD selects
        // "hard_ai".
        SetupPipeEntity setup = SetupPipeEntity.find(difficulty.name().toLowerCase() + "_ai");

        Server server = ClusterService.prepare(Game.GameType.SP_QUICKMATCH, su1Profile, su2Profile, deck, robotDeckName, setup, null);
        return new BattleRedirect(server.ip(), server.port);
    }

    private String getRandomDeck(Profile su) {
        List<String> decks = DeckEntity.findNamesFor(su);
        if (decks.isEmpty()) {
            return null;
        }
        return decks.get((int)(Math.random() *decks.size()));
    }

}
