/*
 * Starts a single-player custom game against the hard robot. The request names a stored custom
 * game, whose setup code may get a difficulty prefix. SetupMap parses that code to check the
 * custom game's preconditions and to decide whether player one picks a deck. Only after these
 * checks does the handler leave the queues and ask ClusterService to prepare a server, passing the
 * code prefixed with the custom game id.
 */
package platform.message.play;

import battle.Game;
import battle.ai.factory.AiDifficulty;
import battle.setup.function.SetupMap;
import battle.setup.function.Target;

import com.google.common.base.Joiner;

import java.util.List;

import platform.message.Message;
import platform.message.cluster.BattleRedirect;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.customgame.CustomGameEntity;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.setup.SetupPipeEntity;
import platform.service.ClusterService;
import platform.service.QueueService;
import platform.util.ProfileUtil;

public class PlaySinglePlayerCustomQuickmatch extends PlayGameMessage {

    public String deck;
    public AiDifficulty difficulty;
    public Integer customGameId;


    public PlaySinglePlayerCustomQuickmatch() { }

    /**
     * Lets server code build the request with an explicit sender; difficulty stays null, so the
     * stored setup code is used without a difficulty prefix.
     */
    public PlaySinglePlayerCustomQuickmatch(Profile sender, int customGameId, String deck) {
        this.sender = sender;
        this.deck = deck;
        this.customGameId = customGameId;
    }

    @Override
    public Message handle() {

        if (sender.isDemo()) {
            return demoFail();
        }

        // The id is a boxed Integer, so it can be null when no id was set, and that case is
        // reported before any lookup.
        if (customGameId == null) {
            return fail("Missing the custom game code id.");
        }

        CustomGameEntity cge = CustomGameEntity.find(customGameId.intValue());
        if (cge == null) {
            return fail("Trying to play a single player custom game that doesn't exist, id: " + customGameId);
        }
        if (!cge.isSinglePlayer) {
            return fail("Trying to play a multiplayer game.");
        }

        String code = cge.code;
        // The prefix is added only when the custom game allows choosing difficulty; e.g. code "a;"
        // becomes "difficulty(D);a;", where D is the difficulty's string form.
        if (difficulty != null && cge.chooseDifficulty) {
            code = "difficulty(" + difficulty + ");" + code;
        }

        // Test the pre-condition
        SetupMap sm = new SetupMap(code);
        // Every precondition error is joined with newlines into a single fail reply.
        List<String> preconditionErrors = sm.getCustomGamePrecondition().evaluateErrors(cge, sender);
        if (!preconditionErrors.isEmpty()) {
            return fail(Joiner.on('\n').join(preconditionErrors));
        }

        // the user can chose a deck: simple game
        if (sm.shouldChooseDeck(Target.P1)) {
            Message msg = verifyChosenDeck();
            if (msg != null) {
                return msg;
            }
        }
        // the user can NOT choose a deck: remove the deck
        else {
            // Clearing the field means a deck named in the request is never passed on to
            // ClusterService.
            deck = null;
        }

        Profile su2Profile = ProfileUtil.findRobotHard();

        // Prepare the server
        QueueService.removeFromAllQueues(sender);
        SetupPipeEntity setupPipe = SetupPipeEntity.find("custom_game");

        // The robot deck is a random deck of a freshly looked-up hard robot profile, and it is
        // null if that profile has none. The setup code gets an id prefix; e.g. id 7 gives
        // "customGameId(7);" followed by the code.
        Server server = ClusterService.prepare(
            Game.GameType.SP_QUICKMATCH, sender, su2Profile, deck,
            getRandomDeck(ProfileUtil.findRobotHard()), setupPipe, "customGameId("+customGameId+");" + code);
        return new BattleRedirect(server.ip(), server.port);
    }

    /**
     * Verify the chosen deck
     * @return null if ok, else a game error message
     */
    private Message verifyChosenDeck() {
        // A null name is reported before the existence lookup is attempted.
        if (deck == null) {
            return fail("Deck name is missing.");
        }

        Profile su1Profile = sender;
        if (!DeckEntity.exists(su1Profile, deck)) {
            return fail("Deck not found");
        }
        Message invalid = failIfInvalid(su1Profile, deck);
        if (invalid != null) {
            return invalid;
        }

        return null;
    }

    /**
     * Returns a uniformly chosen deck name owned by the profile, or null when the profile has no
     * decks.
     */
    private String getRandomDeck(Profile su) {
        List<String> decks = DeckEntity.findNamesFor(su);
        if (decks.isEmpty()) {
            return null;
        }
        return decks.get((int)(Math.random() *decks.size()));
    }

}
