/*
 * Runs limited mode. A player pays an entry fee, which is waived on their first entry. They then
 * draft a 35-card collection by picking one card type per row from seeded random offers, and
 * finally play up to six games. The offers come from the entry's stored seed and the current
 * collection size, so the same offers return until a pick is made. The static block reads the fee
 * from the limited store item and precomputes one Reward for each win count from 0 to 5.
 * handleGameEnd updates wins and games left after each game.
 */
package platform.service.limited;

import battle.Deck;
import battle.Game;
import battle.Player;
import battle.util.RandomUtil;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Random;

import platform.message.limited.RewardProgressLimited;
import platform.message.store.RandomCardUtil;
import platform.model.entity.Profile;
import platform.model.entity.card.BorrowedCard;
import platform.model.entity.card.Card;
import platform.model.entity.limited.LimitedCollectionEntity;
import platform.model.entity.limited.LimitedDeckCardEntity;
import platform.model.entity.limited.LimitedDeckEntity;
import platform.model.entity.limited.LimitedEntity;
import platform.model.entity.store.StoreItemEntity;
import platform.model.entity.vars.Vars;
import platform.service.TransactionService;
import platform.service.achievement.Achievements;
import platform.service.card.CardPoolService;
import platform.util.IllegalActionException;

public class LimitedService {

    public static final int ENTRANCE_FEE_GOLD;
    public static final int CARDS_PER_ROW = 4;
    public static final int COLLECTION_SIZE = 35;
    public static final int MIN_DECK_SIZE = 30;
    public static final byte NUMBER_OF_GAMES = 6;
    public static final byte MAX_NUMBER_OF_WINS = 5;
    public static final byte MAX_NUMBER_OF_LOSSES = 2;

    private static final long ENTRANCE_FEE_STORE_ITEM_ID;
    /**
     * Indexed by number of wins, from 0 to MAX_NUMBER_OF_WINS. It is filled once, when the class
     * loads.
     */
    private static final List<Reward> rewardLevels = Lists.newArrayList();

    static {
        StoreItemEntity fee = StoreItemEntity.findLimitedStoreItem();
        ENTRANCE_FEE_GOLD = fee.costGold();
        ENTRANCE_FEE_STORE_ITEM_ID = fee.id();
        for (int wins = 0; wins <= MAX_NUMBER_OF_WINS; wins++) {
            rewardLevels.add(calculateReward(wins));
        }
    }

    public static void enterLimited(Profile profile) {

        // A profile may have at most one collection being drafted and one ongoing deck. Either of
        // these blocks a new entry.
        if (hasUnsavedLimited(profile)) {
            throw new IllegalActionException("You can only build one limited collection at a time.");
        }

        if (hasDeck(profile)) {
            throw new IllegalActionException("You can't have more than one ongoing limited deck.");
        }

        // Checked before the new entity is saved. Otherwise that entity would count as an earlier
        // limited, and even a first entry would be charged.
        boolean firstTime = !LimitedEntity.hasLimited(profile);

        // Each entry gets its own random seed, which later drives every card offer for its
        // collection.
        LimitedEntity le = new LimitedEntity(profile, RandomUtil.rnd(Integer.MAX_VALUE), NUMBER_OF_GAMES);
        le.save();

        if (!firstTime) {
            TransactionService.subGold(profile, ENTRANCE_FEE_GOLD);
        }
    }

    public static boolean hasUnsavedLimited(Profile profile) {
        return LimitedEntity.findUnsaved(profile) != null;
    }

    public static boolean hasDeck(Profile profile) {
        return !LimitedDeckEntity.decksFor(profile).isEmpty();
    }

    public static List<Card> getCollectionCards(Profile profile) {

        LimitedEntity le = ensureHasCollection(profile);

        List<Long> cardIds = LimitedCollectionEntity.find(le);

        return getLimitedCards(cardIds);
    }

    public static void selectCard(Profile profile, Short cardTypeId) {

        LimitedEntity le = ensureHasCollection(profile);

        // Only types from the current first row of offers, the next CARDS_PER_ROW types, can be
        // picked.
        if (!isSelectable(profile, cardTypeId)) {
            throw new IllegalActionException("You are trying to select a not selectable limited card.");
        }

        List<Long> collection = LimitedCollectionEntity.find(le);

        long collectionSize = collection.size();

        if (collectionSize >= COLLECTION_SIZE) {
            throw new IllegalActionException("You are trying to select a card for a complete collection.");
        }

        Collection<Card> cards = CardPoolService.getCardsForType(cardTypeId);

        LimitedCollectionEntity lce = null;

        // Takes the first pool card of that type that is not already in this collection. If every
        // such card is taken, a new card of the type is created, so the collection never holds the
        // same card id twice.
        for (Card c : cards) {
            if (!collection.contains(c.id())) {
                lce = new LimitedCollectionEntity(le, c.id());
                lce.save();
                break;
            }
        }

        if (lce == null) {
            Card c = CardPoolService.createCard(cardTypeId);
            lce = new LimitedCollectionEntity(le, c.id());
            lce.save();
        }
    }

    private static LimitedEntity ensureHasCollection(Profile profile) {
        LimitedEntity le = LimitedEntity.findUnsaved(profile);
        if (le == null)
            throw new IllegalActionException("Could not find a collection for " + profile.id());
        return le;
    }

    public static List<Short> getNextCardTypes(Profile profile) {
        // Returns three rows of offers for display, although only the first row is selectable.
        return getNextCardTypes(profile, CARDS_PER_ROW * 3);
    }

    public static List<Card> toCards(List<LimitedDeckCardEntity> ldces) {
        List<Long> cardIds = Lists.newArrayList();
        for (LimitedDeckCardEntity ldce : ldces) {
            cardIds.add(ldce.cardId);
        }
        return CardPoolService.getCards(cardIds);
    }

    public static Deck getDeck(Profile profile, String deck) {
        LimitedEntity le = LimitedEntity.findUnclaimed(profile, deck);
        if (le == null)
            throw new IllegalArgumentException("Could not find the limited entity for the deck " + deck);
        return getDeck(le);
    }

    public static Deck getDeck(LimitedEntity le) {

        LimitedDeckEntity lde = LimitedDeckEntity.find(le);
        if (lde == null)
            throw new IllegalArgumentException("Could not find the limited deck for " + le.id());

        List<LimitedDeckCardEntity> ldce = LimitedDeckCardEntity.findFor(le);
        if (ldce == null)
            throw new IllegalArgumentException("Could not find the limited deck cards for " + le.id());

        // The deck's cards are wrapped as borrowed cards for the entry's owner.
        List<Card> borrowed = BorrowedCard.toBorrowedCards(toCards(ldce), le.profileId);

        return new Deck(borrowed, lde.id());
    }

    private static boolean isSelectable(Profile profile, long cardType) {

        for (Short s : getNextSelectableCardTypes(profile)) {
            // Widened to long so the offered type and the requested type are compared as numbers.
            long ct = s.longValue();
            if (ct == cardType) {
                return true;
            }
        }

        return false;
    }

    private static List<Short> getNextSelectableCardTypes(Profile profile) {
        return getNextCardTypes(profile, CARDS_PER_ROW);
    }

    /**
     * Row k of the offers uses the seed le.seed + (size + k) * rowSeed. Example: with 10 cards
     * collected, the first row uses le.seed + 10 * 10066331 and the second row uses le.seed + 11 *
     * 10066331. After a pick, size becomes 11, so the old second row becomes the new first row
     * with the same types.
     */
    private static List<Short> getNextCardTypes(Profile profile, int numberOfCards) {

        LimitedEntity le = LimitedEntity.findUnsaved(profile);

        if (le == null) {
            throw new IllegalActionException(
                    "Trying to get next cards for a profile that has not entered a limited: " + profile.id());
        }

        List<Long> collectionCards = LimitedCollectionEntity.find(le);

        int size = collectionCards.size();

        Random rnd = new Random();

        long rowSeed = 10066331L;

        long seed = le.seed + size * rowSeed;

        List<Short> perRow = Lists.newArrayList();

        List<Short> nextTypes = Lists.newArrayList();

        // Never offer more rows than the collection still has room for.
        numberOfCards = Math.min((COLLECTION_SIZE - size) * CARDS_PER_ROW, numberOfCards);

        // A draw below RareProbability gives rarity 2, and a draw below the sum of the two
        // probabilities gives 1. Anything else gives 0. Example: with 0.05 and 0.2, a draw of 0.1
        // is uncommon and 0.3 is common.
        double RareProbability = Vars.limitedRareProbability();

        double UncommonProbability = Vars.limitedUncommonProbability();

        for (int i = 0; i < numberOfCards; i++) {

            if (i % CARDS_PER_ROW == 0) {
                // Reseeding at the start of every row makes each row reproducible on its own,
                // whatever rows come before it.
                rnd.setSeed(seed);
                seed += rowSeed;
                perRow.clear();
            }

            double r = rnd.nextDouble();

            int rarity = 0;

            if (r < RareProbability) {
                rarity = 2;
            } else if (r < RareProbability + UncommonProbability) {
                rarity = 1;
            }

            Short ct;

            // Draws again until the type differs from those already in this row. The types within
            // one row are distinct, but a type can repeat across rows.
            do {
                ct = RandomCardUtil.getRandomCardTypeWeighted(rarity, rnd).id();
            } while (perRow.contains(ct));

            nextTypes.add(ct);
            perRow.add(ct);
        }

        return nextTypes;
    }

    private static List<Card> getLimitedCards(List<Long> cardIds) {

        List<Card> cards = Lists.newArrayList();

        for (Long cardId : cardIds) {
            Card card = getLimitedCard(cardId);
            // A collection card id that the pool cannot return is treated as a broken state, not
            // skipped.
            if (card == null) {
                throw new IllegalStateException(
                        "A card in the collection can't be found among the limited cards: " + cardId);
            }
            cards.add(card);
        }

        return cards;
    }

    public static Card getLimitedCard(long cardId) {
        return CardPoolService.getCard(cardId);
    }

    public static RewardProgressLimited handleGameEnd(Game game, Player player) {

        LimitedEntity le = LimitedEntity.find(player.deck.id());

        // Floored at 0, so a game counted after the run is over cannot push gamesLeft negative
        // before the byte cast.
        int gamesLeft = Math.max(0, le.gamesLeft - 1);

        int gamesPlayed = NUMBER_OF_GAMES - gamesLeft;

        // A fifth win ends the run at once. On a loss, losses are games played minus wins,
        // counting the current game. Example: a loss as the third game with 1 win gives 2 losses,
        // which ends the run.
        if (game.winner().profile.id().equals(le.profileId)) {
            le.wins++;
            Achievements.wonLimited(player.profile, le.wins);
            if (le.wins >= MAX_NUMBER_OF_WINS) {
                gamesLeft = 0;
            }
        } else {
            int losses = gamesPlayed - le.wins;
            if (losses >= MAX_NUMBER_OF_LOSSES) {
                gamesLeft = 0;
            }
        }

        le.gamesLeft = (byte) gamesLeft;
        le.save();

        // Reports the total wins and the losses so far.
        return new RewardProgressLimited(le.wins, gamesPlayed - le.wins);
    }

    /**
     * Gold plus a card count for each rarity. count() is the total number of cards.
     */
    public static class Reward {
        public final int gold;
        public final int rare;
        public final int uncommon;
        public final int common;

        public Reward(int gold, int rare, int uncommon, int common) {
            this.gold = gold;
            this.rare = rare;
            this.uncommon = uncommon;
            this.common = common;
        }

        public int count() {
            return common + uncommon + rare;
        }
    }

    /**
     * Example: 3 wins gives 1500 gold, 1 rare, 2 uncommon and 2 common, which is 5 cards. A win
     * count of 0, or any value outside 1 to 5, gives 150 gold and 2 common cards.
     */
    public static Reward calculateReward(int wins) {

        switch (wins) {
        case 1:
            return new Reward(400, 0, 1, CARDS_PER_ROW - 2);
        case 2:
            return new Reward(800, 1, 1, CARDS_PER_ROW - 2);
        case 3:
            return new Reward(1500, 1, 2, CARDS_PER_ROW - 2);
        case 4:
            return new Reward(2000, 2, 2, CARDS_PER_ROW - 2);
        case 5:
            return new Reward(3500, 3, 2, CARDS_PER_ROW - 2);
        default:
            return new Reward(150, 0, 0, CARDS_PER_ROW - 2);
        }

    }

    public static List<Reward> getRewardLevels() {
        // Returns the list built in the static initializer, indexed by win count.
        return rewardLevels;
    }

}
