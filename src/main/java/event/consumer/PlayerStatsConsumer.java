/*
 * Keeps per-player stats for a running game in PlayerStatsRegistry, keyed by game and player and
 * fed by turn, card and damage events. At game end, the two PlayerStats carried by the event
 * become stored GamePlayerStat records, unless both players are AI robots. The achievement checks
 * read this same registry when a game ends.
 */
package event.consumer;

import battle.Game;
import battle.ai.profile.AiRobot;
import battle.stats.PlayerStatsRegistry;

import event.Event;
import event.game.BeginTurnEvent;
import event.game.CardPlayedEvent;
import event.game.DamageIdolEvent;
import event.game.DamageUnitEvent;
import event.game.EndTurnEvent;
import event.game.GameEndEvent;

import platform.model.entity.GamePlayerStat;

public class PlayerStatsConsumer implements EventConsumer {

    @Override
    public void onEvent(Event ev) {
        if (ev instanceof BeginTurnEvent) {
            var bte = (BeginTurnEvent) ev;
            PlayerStatsRegistry.get(bte.game, bte.player).beginTurn();
        } else if (ev instanceof EndTurnEvent) {
            var ete = (EndTurnEvent) ev;
            // The turn's elapsed time goes to endTurn, which is where the per-turn timing in the
            // stats comes from.
            PlayerStatsRegistry.get(ete.game, ete.player).endTurn(ete.timePassed);
        } else if (ev instanceof CardPlayedEvent) {
            var pce = (CardPlayedEvent) ev;
            PlayerStatsRegistry.get(pce.game, pce.player).playCard(pce.card);
        } else if (ev instanceof DamageIdolEvent) {
            var di = (DamageIdolEvent) ev;
            // Only idol damage with a source card is counted, and it is credited to that card's
            // owner rather than to the active player.
            if (di.sourceCard != null) {
                PlayerStatsRegistry.get(di.game, di.sourceCard.owner).idolDamage(
                        di.damage, di.sourceCard, di.killed);
            }
        } else if (ev instanceof DamageUnitEvent) {
            var du = (DamageUnitEvent) ev;
            // Unit damage is credited to the source card's owner; unlike idol damage, sourceCard
            // is not checked for null here.
            PlayerStatsRegistry.get(du.game, du.sourceCard.owner).unitDamage(du.damage, du.sourceCard);
        } else if (ev instanceof GameEndEvent) {
            var ge = (GameEndEvent) ev;
            var g = ge.game;

            // A game with at least one non-robot player stores records for both sides.
            if (!bothPlayersAi(g)) {

                var stats1 = GamePlayerStat.create(g, ge.stats1);
                var stats2 = GamePlayerStat.create(g, ge.stats2);
                stats1.save();
                stats2.save();
            }
        }
    }

    private boolean bothPlayersAi(Game g) {
        // Only profile types are checked, so a game with one AI robot and one other profile
        // returns false.
        return (g.whitePlayer().profile instanceof AiRobot) && (g.blackPlayer().profile instanceof AiRobot);
    }
}
