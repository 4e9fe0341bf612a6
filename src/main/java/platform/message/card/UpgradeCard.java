package platform.message.card;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.Message;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardHistoryEntity;
import platform.model.entity.card.CardStatEntity;
import platform.model.entity.card.CardType;
import platform.service.achievement.Achievements;
import platform.util.DeckUtil;
import platform.util.ProfileUtil;

/**
 * Upgrades a card by consuming two others. It needs exactly three distinct cards, all owned by the
 * sender, of the same type and level, and below the maximum level.
 */
public class UpgradeCard extends CardMessage {
  public List<Long> cardIds;

  /**
   * Cards at this level cannot be upgraded, so levels 0 and 1 rise to 1 and 2.
   */
  private static final int MaxUpgradeLevel = 2;

  @Override
  public Message handle() {
    if (sender.isDemo()){
      return demoFail();
    }
    if (cardIds == null) {
      return fail("You must set the cardIds argument.");
    }
    if (cardIds.size() != 3) {
      return fail("Three cards are needed to upgrade a card.");
    }

    List<Card> cards = Lists.newArrayList();

    // The first id is the card that is kept and gains a level. The other two are consumed.
    Long toKeepCardId = cardIds.get(0);

    CardType type = null;
    Byte level = null;
    for (Long id : cardIds) {
      Card card = Card.findCardByOwner(id, sender);
      if (card == null) {
        return fail("The scrolls need to be owned by you. Could not find one of the scrolls.");
      }
      // A card that is not tradable may be used only as the kept card.
      if (!card.tradable && !id.equals(toKeepCardId)) {
        return fail("You can't use scrolls from your starter deck to upgrade another scroll.");
      }
      if (type != null && !card.type.equals(type)) {
        return fail("All scrolls need to have the same type.");
      }
      // Each card is compared with the one before it, so in the end all three match the first.
      if (level != null && card.level != level) {
        return fail("All scrolls need to have the same level.");
      }
      if (cards.contains(card)) {
        return fail("You need three unique scrolls.");
      }
      if (card.level >= MaxUpgradeLevel) {
        return fail("The scroll has reached the current max level.");
      }
      cards.add(card);
      level = card.level;
      type = card.type;
    }

    // Move the consumed cards to the upgrade profile.
    DeckUtil.reassignCardsAndRepair(cards.subList(1, cards.size()), ProfileUtil.findUpgrade());

    // Example: ids [7, 8, 9], all level 0 and of one type. Cards 8 and 9 move to the upgrade
    // profile, and card 7 becomes level 1. Every check ran in the loop above, so a failed check
    // returns before anything changes.
    Card toKeep = cards.get(0);
    toKeep.level++;
    CardStatEntity.findOrCreate(toKeep.id());
    // Reaching level 1 also updates the card's history and unlocks the first crafting achievement.
    // Reaching level 2 unlocks only the second.
    if (toKeep.level == 1) {
      CardHistoryEntity.update(sender, toKeep);
      Achievements.CraftLvl1.unlock(sender);
    } else if (toKeep.level == 2) {
      Achievements.CraftLvl2.unlock(sender);
    }
    return ok();
  }
}
