/*
 * Turns game events into achievement unlocks for player profiles. onEvent checks the concrete
 * event class. Sacrifice, unit creation and idol damage events are checked as they arrive. A game
 * end event that has a winner runs the winner checks first and then the loser checks.
 * countMaxResources reduces a Resources object to its largest single amount, and both the
 * sacrifice handler and the winner checks use it. System profiles are skipped at game end, and a
 * game with no winner unlocks nothing.
 */
package event.consumer;

import battle.Game;
import battle.GameUtil;
import battle.Resources;
import battle.ai.util.CardInfos;
import battle.stats.PlayerStats;
import battle.stats.PlayerStatsRegistry;

import event.Event;
import event.game.CardPlayedEvent;
import event.game.CreateUnitEvent;
import event.game.DamageIdolEvent;
import event.game.GameEndEvent;
import event.game.SacrificeForResourceEvent;

import platform.model.entity.GamePlayerStat;
import platform.model.entity.Profile;
import platform.model.entity.card.CardTypeCache;
import platform.service.achievement.Achievements;

public class AchievementConsumer implements EventConsumer {

    /**
     * For each Achievement there should be small onEvent listener which implements logic to
     * trigger corresponding unlocking function (implemented in Achievements)
     *
     * @param ev game event
     */
    @Override
    public void onEvent(Event ev) {
        if (ev instanceof SacrificeForResourceEvent) {
            var e = (SacrificeForResourceEvent) ev;
            // Passes one more than the largest amount in the event's maximum resources; e.g. a
            // largest amount of 3 passes 4.
            Achievements.resources(e.player.profile, countMaxResources(e.resources.max) + 1);
        } else if (ev instanceof CardPlayedEvent) {
            var cpe = (CardPlayedEvent) ev;
        } else if (ev instanceof CreateUnitEvent) {
            var e = (CreateUnitEvent) ev;
            if (e.unit.card.type.equals(CardTypeCache.Bunny)) {
                // Counts every Bunny unit on the creating player's board, so the achievement call
                // is made on each Bunny creation while that count is six or more.
                var bunnies = e.player.board.unitFilter().cardType(CardTypeCache.Bunny).count();
                if (bunnies >= 6) {
                    Achievements.sixBunnies(e.player.profile, e.game);
                }
            }
        } else if (ev instanceof DamageIdolEvent) {
            var e = (DamageIdolEvent) ev;
            // Idol damage without a source card is ignored, and the achievement goes to the owner
            // of the source card rather than to the active player.
            if (e.damage >= 10 && e.sourceCard != null) {
                Achievements.dmg10hpIdol(GameUtil.playerFor(e.game, e.sourceCard.owner).profile, e.game);
            }
        } else if (ev instanceof GameEndEvent) {
            var ge = (GameEndEvent) ev;
            var g = ge.game;
            // Both helpers dereference winner() and loser(), so this guard keeps them from
            // reaching a null winner.
            if (g.winner() == null) {
                return;
            }
            processGameEndWinner(g);
            processGameEndLoser(g);
        }
    }

    /**
     * Only ranked multiplayer losses count here, and only toward the play-ranked achievement.
     */
    private final void processGameEndLoser(Game g) {
        var loser = g.loser().profile;
        if (loser.isSystemProfile()) {
            return;
        }
        if (g.gameType() == Game.GameType.MP_RANKED) {
            Achievements.PlayRanked.unlock(loser);
        }
    }

    private final void processGameEndWinner(Game g) {
        var winner = g.winner().profile;
        if (winner.isSystemProfile()) {
            return;
        }

        if (g.gameType() == Game.GameType.MP_RANKED) {
            Achievements.PlayRanked.unlock(winner);
            Achievements.wonRanked(winner, GamePlayerStat.gamesWon(winner, Game.GameType.MP_RANKED));
        }

        // Destroying every idol counts only when the loser did not surrender.
        if (g.loser().board.countRemainingIdols() == 0 && !g.isSurrender()) {
            Achievements.winDestroy5Idols(winner, g);
        }
        // A surrender before turn 20 marks the win as early; e.g. a surrender on turn 15 skips
        // every check in the else branch below, though wonMatch still runs.
        var isEarlySurrender = g.isSurrender() && g.getTurn() < 20;
        Achievements.wonMatch(winner, GamePlayerStat.gamesWon(winner));

        // Tutorial wins unlock only the tutorial achievement; no other win condition is checked
        // for them.
        if (g.gameType() == Game.GameType.SP_TUTORIAL) {
            Achievements.TutorialComplete.unlock(winner);
        } else if (!isEarlySurrender) {
            // check other achievements only if game was not surrendered by loser at early game stage
            if (g.winner().deck.getResources().size() == 1) {
                Achievements.WinWithOneResource.unlock(winner);
            } else {
                Achievements.WinWithMultiResource.unlock(winner);
            }
            // Uses the highest single amount of the winner's resource output, so the winner
            // qualifies only if no resource exceeds 5.
            if (countMaxResources(g.winner().resourcesOutput) <= 5) {
                Achievements.AtMost5Resources.unlock(winner);
            }

            // Halves the turn counter, rounding up; e.g. turn 9 and turn 10 both pass 5.
            Achievements.winLessTurns(winner, g, (g.getTurn() + 1) / 2);

            if (g.winner().board.countDestroyedIdols() == 2) {
                Achievements.Lose2IdolsWin.unlock(winner);
            }

            // The winner's stats come from the same registry that PlayerStatsConsumer updates on
            // every turn end; a maxTimeMs below 10,000 qualifies.
            var winnerStats = PlayerStatsRegistry.get(g, g.winner());
            if (winnerStats.maxTimeMs < 10_000) {
                Achievements.less10sec(winner, g);
            }

            // Unranked multiplayer games are excluded, while ranked and single-player non-tutorial
            // games are checked.
            if (g.gameType() != Game.GameType.MP_UNRANKED) {
                // first resource in the order of the loser's deck
                var ci = new CardInfos(g.loser().deck.getCards());
                Achievements.winAgainstResource(winner, ci.getOrder().get(0));
            }
        }
    }

    /**
     * Returns the largest amount across all resource types, or 0 when there are none; e.g. amounts
     * 2 and 4 give 4.
     */
    private int countMaxResources(Resources r) {
        var max = 0;
        for (var v : r.amounts.values()) {
            max = Math.max(max, v);
        }
        return max;
    }

}
