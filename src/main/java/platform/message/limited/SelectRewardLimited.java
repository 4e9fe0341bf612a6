/*
 * Claims the reward of a limited deck: the sender picks cards from the deck, one per reward slot,
 * and each pick is checked against that slot's rarity before anything is granted. Once every pick
 * passes, it gives a new card of each picked type, adds the reward gold, marks the entry claimed,
 * deletes the deck record and posts refreshed profile data. Any failed check returns fail before
 * state changes.
 */
package platform.message.limited;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.message.profile.ProfileDataInfo;
import platform.model.entity.card.Card;
import platform.model.entity.limited.LimitedDeckCardEntity;
import platform.model.entity.limited.LimitedDeckEntity;
import platform.model.entity.limited.LimitedEntity;
import platform.service.MessageCenter;
import platform.service.TransactionService;
import platform.service.limited.LimitedService;
import platform.util.CardCreationUtil;

public class SelectRewardLimited extends ReceivableMessage {

    public String deck;
    public List<Long> cards;

    @Override public Message handle() {
        if (cards == null || cards.isEmpty()) {
            return fail("No scrolls picked");
        }
        if (deck == null) {
            return fail("No deck name");
        }
        LimitedEntity le = LimitedEntity.findUnclaimed(sender, deck);
        if (le == null) {
            return fail("Incorrect deck name " + deck);
        }
        LimitedService.Reward reward = LimitedService.calculateReward(le.wins);
        if (cards.size() != reward.count()) {
            return fail("Incorrect number of scrolls picked: " + cards.size() + " != " + reward.count());
        }

        // Keyed by card id so each pick can be matched to a deck card and then removed from the
        // pool.
        Map<Long, Card> deckCards = Maps.newTreeMap();
        for (Card card : LimitedService.toCards(LimitedDeckCardEntity.findFor(le))) {
            deckCards.put(card.id(), card);
        }

        // One rarity per reward slot, commons first, then uncommons, then rares; pick i is checked
        // against rarities.get(i). Example: common 2, rare 1 gives [0, 0, 2], so only the third
        // pick may be rare.
        List<Integer> rarities = Lists.newArrayList();
        add(rarities, 0, reward.common);
        add(rarities, 1, reward.uncommon);
        add(rarities, 2, reward.rare);

        for (int i = 0; i < cards.size(); i++) {
            long id = cards.get(i);
            if (!deckCards.containsKey(id)) {
                return fail("Invalid card id " + id);
            }
            if (!isPickValid(LimitedService.getLimitedCard(id), rarities.get(i), deckCards)) {
                return fail("Incorrect pick " + id);
            }
            // Removing the picked card stops the same id being picked twice and narrows the cards
            // isPickValid scans for later slots.
            deckCards.remove(id);
        }

        // everything is fine
        for (long id : cards) {
            // Runs only after all picks passed; gives one new card of the picked card's type
            // rather than moving the deck card itself.
            CardCreationUtil.giveCardsAndSave(1, sender, LimitedService.getLimitedCard(id).type, true);
        }
        TransactionService.addGold(sender, reward.gold);
        // Once claimed, findUnclaimed no longer returns this entry, so the same reward cannot be
        // picked again.
        le.claimed = true;
        le.save();
        LimitedDeckEntity.find(le).delete();

        MessageCenter.post(new ProfileDataInfo(sender), sender);
        return ok();
    }

    /**
     * A pick fits when its rarity is at or below the slot's rarity, or when it is higher but no
     * remaining deck card fits the slot. Example: for slot 0, a rare pick is accepted only if
     * every remaining deck card has rarity above 0.
     */
    private static boolean isPickValid(Card card, int allowedRarity, Map<Long, Card> fromCards) {
        if (card.type.rarity <= allowedRarity) {
            return true;
        }
        for (Card collectionCard : fromCards.values()) {
            if (collectionCard.type.rarity <= allowedRarity) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends item count times; a count of zero or less adds nothing.
     */
    private static <T> void add(Collection<T> c, T item, int count) {
        for (int i = 0; i < count; i++) {
            c.add(item);
        }
    }
}
