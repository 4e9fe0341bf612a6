/*
 * Keeps per-card statistics from game events: plays, sacrifices, damage, heals, kills,
 * destructions, games played and wins. Each event is mapped to the card it concerns, and getFor
 * fetches or creates that card's stat entity. getFor returns null for cards without stats, so
 * those cards are skipped. At the end of a game with a winner, every card in each human player's
 * deck gets one game, and cards in the winner's deck also get a win.
 */
package event.consumer;

import battle.Player;

import event.Event;
import event.game.CardPlayedEvent;
import event.game.DamageIdolEvent;
import event.game.DamageUnitEvent;
import event.game.GameEndEvent;
import event.game.GameEvent;
import event.game.HealUnitEvent;
import event.game.SacrificeForCardsEvent;
import event.game.SacrificeForResourceEvent;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardStatEntity;

public class CardStatsConsumer implements EventConsumer {

    /**
     * In general each unique kind of 'card actions' should be assigned with corresponding action
     * inside {@link platform.model.entity.card.CardStatEntity}
     */
    @Override
    public void onEvent(Event ev) {
        // Events outside the game event hierarchy carry no card data and are ignored.
        if ( !(ev instanceof GameEvent) ) {
            return;
        }

        if (ev instanceof SacrificeForCardsEvent) {
            var e = (SacrificeForCardsEvent) ev;
            var cse = getFor(e.sacrificed);
            if (cse != null) {
                cse.incSacrificed();
            }
        } else if (ev instanceof SacrificeForResourceEvent) {
            var e = (SacrificeForResourceEvent) ev;
            var cse = getFor(e.card);
            if (cse != null) {
                cse.incSacrificed();
            }
        } else if (ev instanceof CardPlayedEvent) {
            var cpe = (CardPlayedEvent) ev;
            var cse = getFor(cpe.card);
            if (cse != null) {
                cse.incPlayed();
            }
        } else if (ev instanceof DamageIdolEvent) {
            var di = (DamageIdolEvent) ev;
            // Damage with no source card has no card to credit, so nothing is recorded.
            if (di.sourceCard == null) {
                return;
            }
            var cse = getFor(di.sourceCard);
            if (cse != null) {
                cse.addDamage(di.damage);
                if (di.killed) {
                    cse.incIdolKills();
                }
            }
        } else if (ev instanceof DamageUnitEvent) {
            var du = (DamageUnitEvent) ev;
            var cse = getFor(du.sourceCard);
            if (cse != null) {
                cse.addDamage(du.damage);
                if (du.killed) {
                    cse.incUnitKills();
                }
            }
            // A kill is recorded twice: as a unit kill for the source card above and as a
            // destruction for the target card here, each only if that card has stats.
            if (du.killed) {
                var unitCse = getFor(du.targetCard);
                if (unitCse != null) {
                    unitCse.incDestroyed();
                }
            }
        } else if (ev instanceof HealUnitEvent) {
            var hu = (HealUnitEvent) ev;
            var cse = getFor(hu.sourceCard);
            if (cse != null) {
                cse.addHeal(hu.heal);
            }
        } else if (ev instanceof GameEndEvent) {
            var ge = (GameEvent) ev;
            // Games without a winner add nothing to total games or wins.
            if (ge.game.winner() == null) {
                return;
            }
            for (var p : ge.game.players()) {
                // Robot players' decks are not counted.
                if (p.isRobot()) {
                    continue;
                }

                var winner = ge.game.winner().equals(p);
                for (var card : p.deck.getCards()) {
                    // Cards without stats are filtered out here, so getFor below never returns
                    // null.
                    if (!card.hasStats()) {
                        continue;
                    }
                    var cse = getFor(card);
                    cse.incTotalGames();
                    if (winner) {
                        cse.incWins();
                    }
                }
            }
        }
    }

    /**
     * Returns null for cards whose hasStats is false; otherwise it returns the entity for the card
     * id, which findOrCreate makes on first use.
     */
    private CardStatEntity getFor(Card card) {
        if (!card.hasStats()) {
            return null;
        }
        return CardStatEntity.findOrCreate(card.id());
    }

}
