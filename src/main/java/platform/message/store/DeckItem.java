/*
 * Store listing for a preset deck: its name, description, card type ids and an owned flag.
 */
package platform.message.store;

import java.util.List;

import platform.model.entity.store.StoreItemEntity;

public class DeckItem extends StoreItem {
  public final String deckName;
  public final List<Short> cardTypeIds;
  public final String deckDescription;
  public final boolean isPurchased;

  public DeckItem(StoreItemEntity sie, String deckName, String description,
                  List<Short> cardTypeIds, boolean isPurchased) {
    super(sie);
    this.deckName = deckName;
    // Stored as deckDescription because the inherited description field already holds the store
    // entry's own text.
    deckDescription = description;
    this.cardTypeIds = cardTypeIds;
    this.isPurchased = isPurchased;
  }
}
