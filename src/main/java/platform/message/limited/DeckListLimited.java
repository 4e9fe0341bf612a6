/*
 * Lists the sender's active limited decks: handle fills the decks field with one LimitedDeckInfo
 * per active deck record and returns this same message as the reply.
 */
package platform.message.limited;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.Message;
import platform.model.entity.limited.LimitedDeckEntity;
import platform.model.entity.limited.LimitedEntity;

/**
 * Request to get list of user's limited decks
 * 
 * 
 */
public class DeckListLimited extends LimitedMessage {

    final private List<LimitedDeckInfo> decks = Lists.newArrayList();

    @Override
    public Message handle() {
        for (LimitedDeckEntity lde : LimitedDeckEntity.activeFor(sender)) {
            // The entry is looked up by the deck record's own id, and its progress figures are
            // paired with the deck's data.
            LimitedEntity le = LimitedEntity.find(lde.id());
            decks.add(new LimitedDeckInfo(le, lde));
        }
        return this;
    }
}
