/*
 * Plays 10000 games between two test profiles that are first given every card, and prints a dummy
 * score for each game. Each game gets a freshly composed random deck per side and a randomly
 * chosen difficulty per AI. A game's seed is its loop index. It is set on RandomUtil before the
 * decks are built, so one seed fixes the whole game setup. Exceptions are printed with the seed
 * and stack trace, and the loop moves on to the next seed.
 */
package simulation;

import battle.Deck;
import battle.Game;
import battle.GameFactory;
import battle.Resources;
import battle.ai.factory.AiDifficulty;
import battle.ai.factory.DefaultAiFactory;
import battle.ai.profile.AiRobot;
import battle.ai.util.AiUtil;
import battle.util.RandomUtil;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Lists;
import com.google.common.collect.Multiset;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.deck.DeckEntity;
import platform.util.CardCreationUtil;

import test.BaseTest;

public class MassPlayTest extends BaseTest {

    public static void main(String[] args) {
        MassPlayTest a = new MassPlayTest();
        a.basicTest();
    }

    /**
     * Each row gives the card counts for the four resources before shuffling, for example 35, 10,
     * 5, 0. The constructor fills it.
     */
    private static final List<List<Integer>> dists = Lists.newArrayList();

    public MassPlayTest() {

        dists.add(Lists.newArrayList(50, 0, 0, 0));
        dists.add(Lists.newArrayList(45, 10, 0, 0));
        dists.add(Lists.newArrayList(35, 10, 5, 0));
        dists.add(Lists.newArrayList(20, 10, 10, 10));
    }

    public void basicTest() {
        // Every card is ensured for both profiles once, before the loop, since getCards draws only
        // from cards the profile owns.
        CardCreationUtil.ensureAllCards(getProfileFor(1), false);
        CardCreationUtil.ensureAllCards(getProfileFor(2), false);
        Dao.safeCloseEntityManager();

        for (int i = 0; i < 10000; i++) {
            int seed = -1;
            try {
                seed = i;
                double score = play(seed);
                System.out.println("Mass playing: " + i + " seed: " + seed + " (score=" + score + ")");
            } catch (Exception e) {
                System.out.println("Mass test exception with seed: " + seed + " : " + e);
                e.printStackTrace(System.out);
            }

        }

    }

    private double play(int seed) {
        RandomUtil.setSeed(seed);
        Profile profile1 = getProfileFor(1);
        Profile profile2 = getProfileFor(2);
        Deck deck1 = composeDeck(profile1);
        Deck deck2 = composeDeck(profile2);
        AiDifficulty diff1 = getDiff();
        AiDifficulty diff2 = getDiff();
        AiRobot user1 = new AiRobot(profile1, diff1, (new DefaultAiFactory()).create(diff1));
        AiRobot user2 = new AiRobot(profile2, diff2, (new DefaultAiFactory()).create(diff2));
        Dao.safeCloseEntityManager();
        Game game = GameFactory.createDebugGame(user1, user2, deck1, deck2, seed, null);
        Dao.safeCloseEntityManager();
        return AiUtil.getDummyScoreForGame(game);
    }

    private Deck composeDeck(Profile profile) {
        // The profile's stored decks are deleted and committed before a new deck is drawn. The
        // returned Deck is built in memory with id -1L.
        DeckEntity.deleteAllFor(profile);
        Dao.commit();
        // One row is chosen at random and copied.
        List<Integer> dist = Lists.newArrayList(dists.get(RandomUtil.rnd(dists.size())));
        // Shuffles a copy of the chosen row, so which resource gets which count changes while the
        // stored order stays the same for later calls.
        Collections.shuffle(dist, RandomUtil.random());

        Set<Card> cards = Sets.newHashSet();

        // The cards go into a set, so a card equal to one already drawn for another resource is
        // kept once.
        cards.addAll(getCards(profile, Resources.ResourceType.ENERGY, dist.get(0)));
        cards.addAll(getCards(profile, Resources.ResourceType.ORDER, dist.get(1)));
        cards.addAll(getCards(profile, Resources.ResourceType.GROWTH, dist.get(2)));
        cards.addAll(getCards(profile, Resources.ResourceType.DECAY, dist.get(3)));

        return new Deck(cards, -1L);
    }

    private List<Card> getCards(Profile profile, Resources.ResourceType resourceType, int no) {

        List<Card> allCards = Card.findByOwner(profile);
        // Sorting by type id gives the seeded random index a fixed list to read from, apart from
        // cards that share a type.
        Collections.sort(allCards, new CardComp());

        Multiset<CardType> freq = HashMultiset.create();
        List<Card> cards = Lists.newArrayList();
        // Draws random cards until no are collected. A draw is rejected if its type is in
        // development, it costs none of resourceType, three cards of its type are already taken,
        // or it is already chosen. For no = 0 the list comes back empty without drawing.
        for (int a = 0; cards.size() < no;) {
            a = (a + 1) % allCards.size();
            Card card = allCards.get(RandomUtil.rnd(allCards.size()));
            if (card.type.isInDevelopment() || card.cost().get(resourceType) == 0 || freq.count(card.type) == 3
                    || cards.contains(card)) {
                continue;
            }
            cards.add(card);
            freq.add(card.type);
        }

        return cards;
    }

    private AiDifficulty getDiff() {
        // Each difficulty is picked for one of the three values 0, 1 and 2.
        int r = RandomUtil.rnd(3);
        if (r == 0) {
            return AiDifficulty.EASY;
        }
        if (r == 1) {
            return AiDifficulty.MEDIUM;
        }
        return AiDifficulty.HARD;
    }

    private class CardComp implements Comparator<Card> {
        @Override
        public int compare(Card o1, Card o2) {
            // Ascending type id. Subtraction gives a negative, zero or positive result, as
            // Comparator requires.
            return o1.type.id() - o2.type.id();
        }
    }

}
