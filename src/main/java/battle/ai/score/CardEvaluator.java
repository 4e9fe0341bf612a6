/*
 * Finds the best way to play one card by trying each candidate target on a cloned game and scoring
 * the result with ScoreEvaluator. The public method builds the target sets: a unit card gets the
 * active player's empty tiles, and any other card gets the sets from its selectable-tile rule. The
 * private method then simulates each play and keeps the highest score. It returns null when no
 * play succeeds.
 */
package battle.ai.score;

import battle.Color;
import battle.Game;
import battle.Tile;
import battle.ai.util.CardEval;
import battle.rule.RuleFactory;
import battle.rule.SelectableTileRule;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import platform.message.battle.action.PlayCard;
import platform.model.entity.card.Card;

/**
 * Calculates the best moves for cards.
 */
public class CardEvaluator {

  private final ScoreEvaluator scoreEvaluator;

  public CardEvaluator(ScoreEvaluator scoreEvaluator) {
    this.scoreEvaluator = scoreEvaluator;
  }

  public CardEval getBestCardEval(Card card, Game game, Color scoreColor) {
    TileSet tiles1;
    TileSet tiles2;
    if (card.isUnit()) {
      tiles1 = game.activePlayer().board.emptyTiles();
      tiles2 = null;
    } else {
      SelectableTileRule sr = RuleFactory.createSelectableTileRuleFor(game, card);
      SelectableTiles st = sr.getSelectableTiles();
      tiles1 = st.tiles1();
      tiles2 = st.tiles2();
    }
    return this.getBestCardEval(card, game, scoreColor, tiles1, tiles2);
  }

  /**
   * A null tiles2 means the card takes no second target, while a non-null empty set means one is
   * needed but none exists.
   */
  private CardEval getBestCardEval(Card card, Game game, Color scoreColor, TileSet tiles1, TileSet tiles2) {
    // no second target can be selected
    if (tiles2 != null && tiles2.isEmpty()) {
      return null;
    }
    // if no tiles, then this card targets all or has no target
    if (tiles1 == null) {
      // The clone is scored with ocillateOverwriteGame, which mutates it, so the caller's game is
      // never changed.
      Game newGame = game.cloneForAi();
      PlayCard pc = new PlayCard(card, null, null);
      if (!pc.handle(newGame)) {
        return null;
      }
      double score = this.scoreEvaluator.ocillateOverwriteGame(newGame, scoreColor);
      return new CardEval(card, score, null, null);
    }
    // else find best
    double bestScore = Integer.MIN_VALUE;
    Tile bestTile1 = null;
    Tile bestTile2 = null;
    for (Tile tile1 : tiles1) {
      Game newGame = game.cloneForAi();
      // Only one second target per first tile is tried, picked by choice(), rather than every
      // pair.
      Tile tile2 = tiles2 != null ? tiles2.choice() : null;
      PlayCard pc = new PlayCard(card, tile1, tile2);
      // skip invalid moves
      if (!pc.handle(newGame)) {
        continue;
      }
      double score = this.scoreEvaluator.ocillateOverwriteGame(newGame, scoreColor);
      // The strict comparison keeps the earliest tile among equal scores.
      if (score > bestScore) {
        bestScore = score;
        bestTile1 = tile1;
        bestTile2 = tile2;
      }
    }
    // null if the card could not be played
    return bestTile1 != null ? new CardEval(card, bestScore, bestTile1, bestTile2) : null;
  }
}
