/*
 * Update message describing a card with its payability and targeting data, adding a "Not enough
 * resources" alert when the card cannot be paid for.
 */
package battle.update;

import platform.model.entity.card.Card;

public class CardInfo extends Update {
    public final Card card;
    public final boolean hasEnoughResources;
    public final DataInfo data;

    public CardInfo(Card card, boolean hasEnoughResources, DataInfo data) {
        this.card = card;
        this.hasEnoughResources = hasEnoughResources;
        if (!hasEnoughResources) {
            this.addAlert("Not enough resources");
        }
        this.data = data;
    }

}
