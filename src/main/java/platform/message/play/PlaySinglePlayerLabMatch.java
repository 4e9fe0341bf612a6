/*
 * Starts a single-player lab match. After the demo and deck checks, the hard robot plays the
 * custom deck of a randomly chosen lab entry. ClusterService prepares a server with the "lab"
 * setup pipe and a setup call naming that entry's id, and the reply redirects the client to the
 * prepared server.
 */
package platform.message.play;

import battle.Game;

import platform.message.Message;
import platform.message.cluster.BattleRedirect;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.deck.CustomDeckEntity;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.lab.LabEntryEntity;
import platform.model.entity.setup.SetupPipeEntity;
import platform.service.ClusterService;
import platform.service.QueueService;
import platform.service.lab.LabService;
import platform.util.ProfileUtil;

public class PlaySinglePlayerLabMatch extends PlayGameMessage {


    public String deck;

    public PlaySinglePlayerLabMatch() { }

    /**
     * Builds the request in server code with an explicit sender and deck.
     */
    public PlaySinglePlayerLabMatch(Profile sender, String deck) {
        this.sender = sender;
        this.deck = deck;
    }

    @Override
    public Message handle() {

        if (sender.isDemo()) {
            return demoFail();
        }

        // Queues are left after the demo check but before the deck checks, so a deck failure still
        // removes the sender from them.
        QueueService.removeFromAllQueues(sender);

        Profile su1Profile = sender;
        if (!DeckEntity.exists(su1Profile, deck)) {
            return fail("Deck not found");
        }
        Message invalid = failIfInvalid(su1Profile, deck);
        if (invalid != null) {
            return invalid;
        }

        Profile su2Profile = ProfileUtil.findRobotHard();

        LabEntryEntity lab = LabService.getRandomEntry();
        // A null entry means no lab entry was available, and this is reported instead of starting
        // a match.
        if (lab == null) {
            return fail("Could not find any active deck.");
        }
        CustomDeckEntity labDeck = CustomDeckEntity.findById(lab.customDeckId);

        SetupPipeEntity setupPipe = SetupPipeEntity.find("lab");

        // The setup code names the lab entry; e.g. entry id 12 gives "labEntry(12);".
        Server server = ClusterService.prepare(
            Game.GameType.SP_LABMATCH, su1Profile, su2Profile, deck,
            labDeck.name(), setupPipe,  "labEntry(" + lab.id() + ");");
        return new BattleRedirect(server.ip(), server.port);
    }

}
