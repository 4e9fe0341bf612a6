/*
 * Diagnostic check of one player's card bookkeeping, skipped for simulated games and labelled with
 * the caller's checkpoint string. It prints a line for each card type held more than three times
 * in the graveyard. It then totals the player's cards across graveyard, hand, library, non-token
 * units on the board, and enchantments that report shouldReturnCard, and prints a full breakdown
 * to standard output when that total differs from the deck size.
 */
package battle.util;

import battle.Game;
import battle.Player;
import battle.Tile;
import battle.Unit;
import battle.rule.enchantment.EnchantmentRule;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;

public class DebugValidation {
    public static void validateCards(Game g, Player p, String cp) {
        if (g.isSimulation()) {
            return;
        }
        Multiset<CardType> hist = HashMultiset.create();
        for (Card c : p.graveyard.getCards()) {
            hist.add(c.type);
        }
        for (Multiset.Entry<CardType> ec : hist.entrySet()) {
            // Four copies of one type in the graveyard is the first count that prints.
            if (ec.getCount() > 3) {
                //noinspection UseOfSystemOutOrSystemErr
                System.out.println("ERR at " + cp + ": " + ec.getElement().toString() + " count: " + ec.getCount());
            }
        }
        int ec = 0;
        int units = 0;
        String estr = "";
        String ustr = "";
        for (Unit unit : g.allUnits()) {
            Tile t = unit.tile();
            // Enchantments on every unit are checked, so ones this player placed on opposing units
            // still count toward this player's total.
            for (EnchantmentRule r: t.unit().enchantmentRules()) {
                if (r.player() == p && r.shouldReturnCard()) {
                    ec++;
                    estr += r.card().toString() + ", ";
                }
            }
            // Token units are left out of the unit count.
            if (t.unit().player() == p && !t.unit().isToken()) {
                units++;
                ustr += unit.card.toString() + ", ";
            }
        }
        // A 30-card deck with 5 in hand, 18 in library, 4 in graveyard, 2 units and 1 returning
        // enchantment totals 30 and prints nothing.
        int tot = ec + p.graveyard.size() + p.hand.size() + p.library.size() + units;
        if (tot != p.deck.getCards().size()) {
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("===============" + cp);
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("Inconsistant card distribution");
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("Deck size: " + p.deck.getCards().size());
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("Hand size: " + p.hand.size() + "  " + p.hand.getCards().toString());
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("Grav size: " + p.graveyard.size() + "  " + p.graveyard.getCards().toString());
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("Lib  size: " + p.library.size() + "  " +  p.library.getCards().toString());
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("Ench size: " + ec + "  " + estr);
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("Unit size: " + units + "  " + ustr);
            //noinspection UseOfSystemOutOrSystemErr
            System.out.println("Tot  size: " + tot + " vs " + p.deck.getCards().size());
        }
    }
}
