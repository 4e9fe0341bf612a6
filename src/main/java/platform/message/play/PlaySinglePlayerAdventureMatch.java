/*
 * Starts a single-player adventure battle against a robot profile. The sender is first removed
 * from every queue. The request is then rejected if a server game is already registered for the
 * sender, if there is no adventure or encounter, or if the deck is missing or invalid. The
 * encounter's mob type names the robot deck, which getDeck loads or picks at random.
 * ClusterService then prepares a server with the "adventure" setup pipe, and the reply redirects
 * the client to that server's address and port.
 */
package platform.message.play;

import adventure.Adventure;

import battle.Game;

import java.util.List;

import platform.message.Message;
import platform.message.cluster.BattleRedirect;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.adventure.AdventureMobEntity;
import platform.model.entity.adventure.AdventureMobTypeEntity;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.setup.SetupPipeEntity;
import platform.service.AdventureMobTypeService;
import platform.service.AdventureService;
import platform.service.ClusterService;
import platform.service.QueueService;
import platform.service.server.ServerGameRegistry;
import platform.util.ProfileUtil;
import platform.util.SystemException;

public class PlaySinglePlayerAdventureMatch extends PlayGameMessage {

    public String deck;

    @Override
    public Message handle() {

        // Queues are left before any check, so even a rejected request has removed the sender from
        // them.
        QueueService.removeFromAllQueues(sender);

        // A registered server game under the sender's name means a battle is already running for
        // that player.
        if (ServerGameRegistry.getServerGameInfo(sender.name) != null) {
            return fail("It seems like the player already is in a battle.");
        }

        Adventure adventure = AdventureService.getAdventure(sender);
        if (adventure == null) {
            return fail("Could not find the adventure for a profile when starting battle.");
        }

        AdventureMobEntity advMob = adventure.findEncounter();
        if (advMob == null) {
            return fail("Trying to start an adventure match without any encounter.");
        }

        Profile su1Profile = sender;

        if (!DeckEntity.exists(su1Profile, deck)) {
            return fail("Players deck was not found.");
        }
        Message invalid = failIfInvalid(su1Profile, deck);
        if (invalid != null) {
            return invalid;
        }
        // A mob type whose deck name is null lets getDeck choose any deck owned by the robot
        // profile.
        AdventureMobTypeEntity advMobType = AdventureMobTypeService.get(advMob.mobTypeId());
        Profile su2Profile = ProfileUtil.findRobotAdventureProfile();
        DeckEntity su2Deck = getDeck(su2Profile, advMobType.deck);
        // A missing robot deck is thrown as a SystemException, unlike the player-side problems,
        // which return fail replies.
        if (su2Deck == null) {
            throw new SystemException("Could not get a adventure robot deck (not created?): " + advMobType.deck);
        }

        SetupPipeEntity setup = SetupPipeEntity.find("adventure");
        Server server = ClusterService.prepare(
                Game.GameType.SP_ADVENTUREMATCH, su1Profile, su2Profile, deck,
                su2Deck.name(), setup, null);
        return new BattleRedirect(server.ip(), server.port);
    }

    // Picks the named deck, or a random one of the profile's decks when no name is given
    private DeckEntity getDeck(Profile su, String deckName) {
        if (deckName != null) {
            return DeckEntity.findFor(su, deckName);
        }
        List<String> decks = DeckEntity.findNamesFor(su);
        if (decks.isEmpty()) {
            return null;
        }
        // Math.random() lies in [0,1), so the index always stays below the list size; e.g. with 3
        // decks, 0.7 gives index 2.
        String name = decks.get((int)(Math.random() *decks.size()));
        return DeckEntity.findFor(su, name);
    }

}
