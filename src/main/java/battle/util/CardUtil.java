/*
 * Moves or finds cards for a player by kind. drawNextOf searches the library from the top, then
 * the graveyard in the order getShuffled returns, and moves the first matching card into the hand;
 * getNextOf runs the same search without moving anything. Shared predicates pick creatures,
 * structures or enchantments, and SubTypePredicate picks a given subtype.
 */
package battle.util;

import battle.Player;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.util.IllegalActionException;

public class CardUtil {

    public static final ICardPredicate CreaturePredicate = new CreaturePredicate();
    private static final ICardPredicate StructurePredicate = new StructurePredicate();
    private static final ICardPredicate EnchantmentPredicate = new EnchantmentPredicate();

    public interface ICardPredicate {
        boolean include(Card card);
    }

    public static boolean drawNextCreature(Player player) {
        return drawNextOf(player, CreaturePredicate);
    }

    public static boolean drawNextStructure(Player player) {
        return drawNextOf(player, StructurePredicate);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static boolean drawNextEnchantment(Player player) {
        return drawNextOf(player, EnchantmentPredicate);
    }

    public static boolean drawNextOf(Player player, ICardPredicate predicate) {
        for (Card c : player.library) {
            if (predicate.include(c)) {
                // The loop returns right after this removal, so the iterator is never advanced
                // over the changed list.
                player.hand.addCard(player.library.remove(c));
                return true;
            }
        }

        // The graveyard is searched only when no library card matches.
        for (Card c : player.graveyard.getShuffled()) {
            if (predicate.include(c)) {
                player.hand.addCard(player.graveyard.remove(c));
                return true;
            }
        }

        // False means neither pile held a match, and the hand is unchanged.
        return false;
    }

    // Does not remove the card
    public static Card getNextOf(Player player, ICardPredicate predicate) {
        for (Card c : player.library) {
            if (predicate.include(c)) {
                return c;
            }
        }

        for (Card c : player.graveyard.getShuffled()) {
            if (predicate.include(c)) {
                return c;
            }
        }

        return null;
    }

    public static boolean removeCardFrom(Player player, Card card, boolean hand, boolean library) {
        if (!hand && !library) {
            throw new IllegalActionException("hand or library must be true");
        }
        // The library flag covers both graveyard and library, graveyard first, and the hand is
        // tried only when neither holds the card. With both flags set, a card found in both
        // graveyard and hand is removed from the graveyard only.
        if (library && player.graveyard.contains(card)) {
            player.graveyard.remove(card);
            return true;
        } else if (library && player.library.contains(card)) {
            player.library.remove(card);
            return true;
        } else if (hand && player.hand.contains(card)) {
            player.hand.removeCard(card);
            return true;
        }
        return false;
    }

    /**
     * Stateless, so one shared instance per kind serves every call.
     */
    private static class CreaturePredicate implements ICardPredicate {
        @Override
        public boolean include(Card card) {
            return card.isCreature();
        }
    }

    private static class StructurePredicate implements ICardPredicate {
        @Override
        public boolean include(Card card) {
            return card.isStructure();
        }
    }

    private static class EnchantmentPredicate implements ICardPredicate {
        @Override
        public boolean include(Card card) {
            return card.isEnchantment();
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public static class SubTypePredicate implements ICardPredicate {
        /**
         * Each instance matches one subtype, fixed at construction.
         */
        private final CardType.SubType subType;

        public SubTypePredicate(CardType.SubType subType) {
            this.subType = subType;
        }

        @Override
        public boolean include(Card card) {
            return card.isSubType(subType);
        }
    }

}
