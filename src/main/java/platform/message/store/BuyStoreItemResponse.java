/*
 * Lists what a purchase or unlock granted, with one list for each kind of reward. The constructor
 * also copies the first deck and the first outfit into single fields, and each stays null when its
 * list is empty.
 */
package platform.message.store;

import java.util.List;

import platform.message.Message;
import platform.model.entity.avatar.AvatarOutfitEntity;
import platform.model.entity.card.Card;
import platform.model.entity.deck.DeckInfo;

public class BuyStoreItemResponse extends Message {
  public final List<Card> cards;
  public final List<DeckInfo> deckInfos;
  public final List<AvatarOutfitEntity> avatars;
  public final List<Integer> avatarParts;
  public final List<Short> idols;

  public DeckInfo deckInfo;
  public AvatarOutfitEntity avatar;

  public BuyStoreItemResponse(List<Card> cards, List<DeckInfo> deckInfos,
                              List<AvatarOutfitEntity> avatars, List<Integer> avatarParts,
                              List<Short> idols) {
    this.cards = cards;
    this.deckInfos = deckInfos;
    this.avatars = avatars;
    this.avatarParts = avatarParts;
    this.idols = idols;

    // All five lists must be non-null, because isEmpty is called on each of them, both here and in
    // isEmpty().
    if (!deckInfos.isEmpty()) {
      deckInfo = deckInfos.get(0);
    }
    if (!avatars.isEmpty()) {
      avatar = avatars.get(0);
    }
  }

  /**
   * True only when all five lists are empty; Redeem uses this to refuse a gift code that granted
   * nothing.
   */
  public boolean isEmpty() {
    return cards.isEmpty() && deckInfos.isEmpty() && avatars.isEmpty() && avatarParts.isEmpty() &&
        idols.isEmpty();
  }
}
