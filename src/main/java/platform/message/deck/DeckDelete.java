/*
 * Deletes the sender's deck with the given name and replies ok, or fails when the sender has no
 * deck by that name.
 */
package platform.message.deck;

import platform.message.Message;
import platform.model.entity.deck.DeckEntity;

public class DeckDelete extends DeckMessage {

    public String name;

    @Override
    public Message handle() {
        DeckEntity d = DeckEntity.findFor(sender, name);
        if (d != null) {
            d.delete();
            return ok();
        }
        return fail("No such deck");
    }

}
