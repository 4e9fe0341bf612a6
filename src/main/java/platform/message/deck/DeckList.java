/*
 * Replies with a new DeckList that holds the deck summaries DeckEntity finds for the sender, plus
 * the sender's lab entry info from LabService. The request itself carries no data.
 */
package platform.message.deck;

import java.util.List;

import platform.message.Message;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.deck.DeckInfo;
import platform.model.entity.lab.LabEntryInfo;
import platform.service.lab.LabService;

public class DeckList extends DeckMessage {

    List<DeckInfo> decks;
    LabEntryInfo labEntryInfo;

    public DeckList() {
    }

    public DeckList(List<DeckInfo> deckInfos, LabEntryInfo labEntryInfo) {
        this.decks = deckInfos;
        this.labEntryInfo = labEntryInfo;
    }

    @Override
    public Message handle() {
        return new DeckList(DeckEntity.findDeckInfoFor(sender), LabService.getLabInfo(sender));
    }
}
