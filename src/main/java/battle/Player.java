/*
 * Holds one player's side of a game: profile, hand, board, a library built from the deck's cards,
 * graveyard, resource pools, cost offsets and persistent rules. It also keeps surrender, timeout
 * and mulligan state. Drawing refills the library from a shuffled graveyard when it runs short,
 * then moves cards to the hand. Outside simulations it also records stats and events and raises
 * the tier reward multiplier. The owning Game is set through setGame and must be set before
 * drawing, because handleDrawnCards reads it.
 */
package battle;

import battle.ai.profile.Robot;
import battle.effect.Effect;
import battle.effect.MulliganDisabled;
import battle.resource.WildPermanentResources;
import battle.rule.IRules;
import battle.rule.persistent.PersistentRule;
import battle.stats.PlayerStatsRegistry;
import battle.util.CardStack;
import battle.util.TileSet;
import battle.util.UnitFilter;

import com.google.common.collect.Lists;

import event.EventProducer;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.message.battle.action.Surrender;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.util.IllegalActionException;

public class Player {

    public Profile profile;
    public final Hand hand = new Hand();
    public final Board board;

    public final Deck deck;
    public final Library library;
    public final Graveyard graveyard = new Graveyard();
    public final Resources resourcesAvailable;
    public final Resources resourcesOutput;
    private final Costs costs = new Costs();
    private volatile int timeoutCounter = 0;
    private Game game;
    private Surrender.SurrenderState surrenderState = Surrender.SurrenderState.NO_SURRENDER;
    private boolean isMulliganAllowed = true;

    /**
     * Grows with level-2 draws by human players, capped at MAX_TIER_REWARD_MULTIPLIER.
     */
    private float tierRewardMultiplier = 0;
    private List<PersistentRule> rules = Lists.newArrayList();

    public static final float MAX_TIER_REWARD_MULTIPLIER = 0.5f;
    /**
     * Indexed by a card type's rarity, so rarity must lie in 0 to 4.
     */
    public static final float TierRewardMultiplierDelta[] = {0.025f, 0.05f, 0.1f, 0.1f, 0.1f};

    /**
     * Both resource pools default to WildPermanentResources.
     */
    public Player(Profile profile, Deck deck, Color color) {
        this(profile, deck, color,
            new WildPermanentResources(),
            new WildPermanentResources());
    }

    public Player(Profile profile, Deck deck, Color color, Resources available, Resources output) {
        this.profile = profile;
        this.board = new Board(this, color);
        this.deck = deck;
        this.library = new Library(deck.getCards());
        this.resourcesAvailable = available;
        this.resourcesOutput = output;
    }

    /**
     * When n exceeds the library, the whole graveyard is shuffled and pushed into the library
     * first. The draw then takes at most what the library holds, so with both empty nothing is
     * drawn. The returned list is never filled here.
     */
    public List<Effect> drawCards(int n) {
        List<Effect> effects = Lists.newArrayList();
        if (n > library.size()) {
            graveyard.shuffle();
            library.push(graveyard.pop(graveyard.size()));
        }
        if (library.isEmpty()) {
            return effects;
        }
        n = Math.min(n, library.size());
        Collection<Card> drawn = library.pop(n);
        hand.addCards(drawn);
        handleDrawnCards(drawn);
        return effects;
    }

    public void handleDrawnCards(Collection<Card> cards) {
        if (game.isSimulation())
            return;
        for (Card c : cards) {
            PlayerStatsRegistry.get(game, this).drawCard(c);
            EventProducer.cardDrawn(game, this, c);
        }
        // Human players: increase the tier reward multiplier for drawn level 2 cards
        if (!isRobot() && !profile.isSystemProfile() && tierRewardMultiplier < 1) {
            for (Card card : cards) {
                if (card.level == 2) {
                    // Example: a level-2 card of rarity 2 adds 0.1, so five such draws reach the
                    // 0.5 cap and later draws add nothing.
                    float increase = TierRewardMultiplierDelta[card.type.rarity];
                    tierRewardMultiplier = Math.min(MAX_TIER_REWARD_MULTIPLIER, tierRewardMultiplier + increase);
                }
            }
        }
    }

    public List<Card> siftCards() {
        return game.siftCards(this);
    }

    public float tierRewardMultiplier() {
        return tierRewardMultiplier;
    }

    public void resetResources() {
        // Refills the available pool from the output pool each time it is called.
        resourcesAvailable.set(resourcesOutput);
    }

    /**
     * @return the timeout counter's new value
     */
    public int increaseTimeoutCounter() {
        return ++timeoutCounter;
    }

    public void resetTimeoutCounter() {
        timeoutCounter = 0;
    }

    /*package*/ void setGame(Game game) {
        this.game = game;
    }

    public Game game() {
        return game;
    }

    public void setSurrender(Surrender.SurrenderState state) {
        surrenderState = state;
    }

    public boolean hasSurrendered() {
        return surrenderState != Surrender.SurrenderState.NO_SURRENDER;
    }

    public Surrender.SurrenderState getSurrenderState() {
        return surrenderState;
    }

    public boolean isRobot() {
        return profile instanceof Robot;
    }

    public UnitFilter unitFilter() {
        return board.unitFilter();
    }

    public TileSet occupied() {
        return board.occupied();
    }

    public List<Unit> units() {
        return board.units();
    }

    public Costs costs() {
        return costs;
    }

    public boolean canAfford(Card card) {
        return resourcesAvailable.canAfford(costs.get(card));
    }

    /**
     * Takes the card from the graveyard first, then from the library. A card in neither place is
     * added only if it is not already in the hand. Hand.addCard drops token cards in every branch.
     */
    public void moveCardToHand(Card card) {
        if (graveyard.contains(card)) {
            graveyard.remove(card);
            hand.addCard(card);
        } else if (library.contains(card)) {
            library.remove(card);
            hand.addCard(card);
        } else if (!hand.contains(card)) {
            hand.addCard(card);
        }

    }

    public boolean isMulliganAllowed() {
        return isMulliganAllowed;
    }

    /**
     * Repeated calls add the MulliganDisabled effect only once.
     */
    public void disableMulligan(List<Effect> effects) {
        if (!isMulliganAllowed)
            return;
        isMulliganAllowed = false;
        effects.add(new MulliganDisabled(this));
    }

    /**
     * The library is rebuilt from the full deck, so cards that were in the graveyard come back.
     * The mulligan itself does not disable later mulligans.
     */
    public List<Effect> mulligan() {
        if (!isMulliganAllowed())
            throw new IllegalActionException("Mulligan is not allowed.");
        int handSize = hand.size();
        // Return hand and graveyard cards to the deck
        graveyard.clear();
        hand.clear();
        library.setCards(deck.getCards());
        library.shuffle();
        // Draw the same amount of cards as was in the hand
        return drawCards(handSize);
    }

    /**
     * Rules are matched by exact class. If one exists, the new rule's rounds are added to it and
     * the new rule is passed to removeRule: its onRemove runs and its card goes to the graveyard,
     * while the existing rule stays. Returns true only when the new rule was stored.
     */
    public boolean addRule(PersistentRule rule) {
        PersistentRule oldRule = null;
        for (PersistentRule r : rules) {
            if (r.getClass() == rule.getClass()) {
                oldRule = r;
                break;
            }
        }
        if (oldRule != null) {
            oldRule.modifyRoundsLeft(rule.getRoundsLeft());
            removeRule(rule);
        } else {
            rules.add(rule);
        }
        return oldRule == null;
    }

    /**
     * Non-token cards of removed rules end up in the graveyard.
     */
    public void removeRule(PersistentRule rule) {
        rule.onRemove();
        rules.remove(rule);
        if (!rule.card().isToken())
            graveyard.push(rule.card());
    }

    public List<PersistentRule> rules() {
        return Lists.newArrayList(rules);
    }

    public void removeRules() {
        // Iterates a copy because removeRule edits the list.
        for (PersistentRule r : rules()) {
            removeRule(r);
        }
    }

    /**
     * Board units act as rule providers alongside each persistent rule's getRules.
     */
    public List<IRules> allRules() {
        List<IRules> providers = Lists.newArrayList();
        providers.addAll(board.units());
        for (PersistentRule r : rules)
            providers.add(r.getRules());
        return providers;
    }

    public static class Library extends CardStack {
        public Library(Collection<Card> cards) {
            super(cards);
        }
    }

    public static class Graveyard extends CardStack {
        /**
         * Shuffles a separate CardStack built from the graveyard's cards, not the graveyard
         * itself.
         */
        public CardStack getShuffled() {
            CardStack s = new CardStack(getCards());
            s.shuffle();
            return s;
        }
    }

    /**
     * Per-card-type cost offsets, applied to a card type's base cost in that type's color.
     */
    public static class Costs {

        private final Map<CardType, Integer> _offsets = new HashMap<CardType, Integer>();

        /**
         * Offsets accumulate: modify(t, -1) twice stores -2.
         */
        public void modify(CardType cardType, int diff) {
            Integer offset = _offsets.get(cardType);
            _offsets.put(cardType, (offset == null ? diff : offset + diff));
        }

        public Resources get(Card card) {
            return get(card.getType());
        }

        /**
         * With no offset the base cost is returned as is; with one, the offset is added to the
         * cost in the card type's color.
         */
        public Resources get(CardType cardType) {
            if (!_offsets.containsKey(cardType)) {
                return cardType.cost();
            }
            Resources cost = cardType.cost();
            cost.inc(cardType.color(), _offsets.get(cardType));
            return cost;
        }
    }

}
