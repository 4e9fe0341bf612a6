/*
 * Creates cards for profiles and picks random card types. The two top-up methods count how many
 * cards of each type a profile owns and create only the shortfall, skipping types whose available
 * flag is false. The pack methods draw types by rarity, may add one bonus upgraded card, then save
 * each card. Every path that creates cards saves them and records history for any card whose level
 * is above zero. It also calls Achievements.addedCard whenever it created at least one card.
 */
package platform.util;

import battle.util.RandomUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import platform.message.store.RandomCardUtil;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardHistoryEntity;
import platform.model.entity.card.CardType;
import platform.model.entity.vars.Vars;
import platform.service.achievement.Achievements;

public class CardCreationUtil {

    /**
     * Number of distinct pack slots that giveCardPackNew swaps for latest-set types. It must not
     * exceed the pack size, which is at least 10, or the index-picking loop cannot finish.
     */
    private static final int CARD_PACK_NEW_GUARANTEES = 4;

    public static void ensureAllCards(Profile p, boolean tradable) {
        // Defaults to three cards per type.
        ensureAllCards(p, tradable, 3);
    }

    public static void ensureAllCards(Profile p, boolean tradable, int numberPerType) {
        List<Card> profileCards = Card.findByOwner(p);
        for (CardType ct : CardType.allPublic()) {
            if (!ct.available) {
                continue;
            }
            int qty = hasCardsOfType(profileCards, ct);
            // Only tops up: a profile holding 5 of a type with numberPerType 3 gets nothing and
            // keeps all 5, while one holding 1 gets 2.
            int missingCardQty = numberPerType - qty;
            if (missingCardQty > 0 ) {
                giveCardsAndSave(missingCardQty, p, ct, tradable);
            }
        }
    }

    public static void ensureProfileCards(Profile p, Set<Card> sourceCards, boolean trade) {
        List<Card> profileCards = Card.findByOwner(p);
        //for the profile, for each source, if profile doesnt have enough, then create more
        for (Card sourceCard : sourceCards) {
            CardType ct = sourceCard.type;

            if (!ct.available)
                continue;

            int qty = hasCardsOfType(profileCards, ct);
            // Counts the source cards of this type, so a source with two cards of one type
            // requires two owned cards of it.
            int needed = hasCardsOfType(sourceCards, ct);
            int missingCardQty = needed - qty;
            if (missingCardQty > 0 ) {
                List<Card> newCards = giveCardsAndSave(missingCardQty, p, ct, trade);
                // Adding the new cards keeps the count current, so a later source card of the same
                // type finds the shortfall met and creates nothing more.
                profileCards.addAll(newCards);
            }
        }
    }

    public static List<Card> giveCardsAndSave(int qty, Profile p, CardType ct, boolean tradable) {
        return giveCardsAndSave(qty, p, ct, tradable, false);
    }

    public static List<Card> giveCardsAndSave(int qty, Profile p, CardType ct, boolean tradable,
                                              boolean randomTier) {
        List<Card> newCards = Lists.newArrayList();
        LogUtil.game.info("Giving away cards type=" + ct.name + ", quantity="
                + qty + ", player=" + p.name);
        for (int i = 0; i < qty; i++) {
            Card c = new Card(p.id(), ct);
            c.tradable = tradable;
            if (randomTier) {
                // Uses thresholds 0.96 and 0.99, so only draws above 0.96 raise the level.
                c.level = getRandomLevel(0.96, 0.99);
            }
            c.save();
            // History is recorded only for upgraded cards, and only after the save.
            if (c.level > 0) {
                CardHistoryEntity.update(p, c);
            }

            newCards.add(c);
        }
        // When qty is zero or negative nothing is created, and the achievement update is skipped.
        if (!newCards.isEmpty()) {
            Achievements.addedCard(p);
        }
        return newCards;
    }

    public static List<Card> giveCardPack(Profile p) {
        // Seven commons, two uncommons, one rare and possibly one upgraded bonus card, giving 10
        // or 11 cards.
        List<Card> newCards = generateCards(p, 7, 2, 1);
        for (Card c : newCards) {
            c = c.save();
            if (c.level > 0)
                CardHistoryEntity.update(p, c);
        }
        Achievements.addedCard(p);
        return newCards;
    }

    public static List<Card> giveCardPackNew(Profile p) {
        List<Card> newCards = generateCards(p, 7, 2, 1);
        Set<Integer> idsToReplace = Sets.newHashSet();
        // Adding random indices to a set until it holds four yields four distinct slots, because a
        // repeated index adds nothing.
        while (idsToReplace.size() < CARD_PACK_NEW_GUARANTEES) {
            idsToReplace.add(RandomUtil.rnd(newCards.size()));
        }

        int latestSet = Vars.latestSet();
        for (Integer idToReplace : idsToReplace) {
            Card toReplace = newCards.get(idToReplace);
            // Each chosen slot gets a type of the same rarity from the latest set or newer, and
            // keeps the replaced card's level. The bonus card can also be chosen, in which case
            // its own rarity is used.
            Card newCard = new Card(p.id(), randomForRarityAndSet(toReplace.type.rarity, latestSet));
            newCard.level = toReplace.level;
            newCards.set(idToReplace, newCard);
        }

        for (Card c : newCards) {
            c.save();
            if (c.level > 0)
                CardHistoryEntity.update(p, c);
        }
        Achievements.addedCard(p);
        return newCards;
    }

    public static CardType randomForRarity(int rarity) {
        List<CardType> cts = Lists.newArrayList();
        for (CardType ct : CardType.allPublic()) {
            if (ct.rarity == rarity) {
                cts.add(ct);
            }
        }

        // Uniform pick among the public types of the given rarity, or null if there are none.
        return cts.isEmpty() ? null : cts.get(RandomUtil.rnd(cts.size()));
    }

    public static CardType randomForRarityAndSet(int rarity, int set) {
        List<CardType> cts = Lists.newArrayList();
        for (CardType ct : CardType.allPublic()) {
            // The set filter also admits newer sets: any type with set at or above the given value
            // qualifies.
            if (ct.rarity == rarity && ct.set >= set) {
                cts.add(ct);
            }
        }
        return cts.isEmpty() ? null : cts.get(RandomUtil.rnd(cts.size()));
    }

    /**
     * Try to choose a biased rarity card that's not in a complete card type set.
     * If none, just give any card of that rarity.  If none of the rarity, return null.
     *
     * @param completedCardTypes  a set of card type ids
     */
    public static CardType randomForRarityBiased(Set<Short> completedCardTypes, int rarity) {
        List<CardType> cts = Lists.newArrayList();
        for (CardType ct : CardType.allPublic()) {
            // Keeps only the types of this rarity whose id is not in the completed set. If all of
            // them are excluded, the unbiased pick is used instead.
            if (ct.rarity != rarity || completedCardTypes.contains(ct.id())) {
                continue;
            }
            cts.add(ct);
        }

        if (cts.isEmpty()) {
            return randomForRarity(rarity);
        }

        return cts.get(RandomUtil.rnd(cts.size()));
    }

    private static int hasCardsOfType(Collection<Card> profileCards, CardType ct) {
        int qty = 0;
        for (Card card : profileCards) {
            // Matches on type equality; used for both owned and source collections.
            if (card.type.equals(ct)) {
                qty++;
            }
        }
        return qty;
    }

    private static List<Card> generateCards(Profile p, int common, int uncommon, int rare) {
        LinkedList<CardType> commonTypes = Lists.newLinkedList();
        LinkedList<CardType> uncommonTypes = Lists.newLinkedList();
        LinkedList<CardType> rareTypes = Lists.newLinkedList();

        // Sorts public types into buckets for rarity 0, 1 and 2; types with any other rarity value
        // are ignored.
        for (CardType ct : CardType.allPublic()) {
            if (ct.rarity == 0) {
                commonTypes.add(ct);
            }
            if (ct.rarity == 1) {
                uncommonTypes.add(ct);
            }
            if (ct.rarity == 2) {
                rareTypes.add(ct);
            }
        }

        Collections.shuffle(commonTypes, RandomUtil.random());
        Collections.shuffle(uncommonTypes, RandomUtil.random());
        Collections.shuffle(rareTypes, RandomUtil.random());

        List<Card> newCards = Lists.newArrayList();
        for (int i = 0; i < common; i++) {
            // Polling the shuffled list removes each type as it is used, so cards of one rarity
            // never repeat a type within a pack.
            newCards.add(new Card(p.id(), commonTypes.poll()));
        }
        for (int i = 0; i < uncommon; i++) {
            newCards.add(new Card(p.id(), uncommonTypes.poll()));
        }
        for (int i = 0; i < rare; i++) {
            newCards.add(new Card(p.id(), rareTypes.poll()));
        }

        // The bonus card's type comes from RandomCardUtil.getRandomCardType, not from the rarity
        // buckets. The card is added only when the level draw is above 0.8.
        byte level = getRandomLevel(0.8, 0.95);
        if (level > 0) {
            Card upgraded = new Card(p.id(), RandomCardUtil.getRandomCardType());
            upgraded.level = level;
            newCards.add(upgraded);
        }

        return newCards;
    }

    public static byte getRandomLevel(double level1Threshold, double level2Threshold ) {
        double rnd = RandomUtil.rnd();
        byte level = 0;
        // Checks the higher threshold first. With 0.8 and 0.95, a draw of 0.97 gives level 2, 0.9
        // gives 1 and 0.5 gives 0. A draw exactly equal to a threshold counts as below it.
        if (rnd > level2Threshold) {
            level = 2;
        } else if (rnd > level1Threshold) {
            level = 1;
        }
        return level;
    }
}
