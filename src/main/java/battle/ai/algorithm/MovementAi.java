/*
 * Picks unit moves for the active player by greedy search on a copy of the game. Each of up to ten
 * rounds tries every reachable tile for every considered unit. It keeps the single move that
 * raises the score most and applies it to the copy, so the next round starts from the new
 * position. The search ends when no move improves the score.
 */
package battle.ai.algorithm;

import battle.Color;
import battle.Game;
import battle.Tile;
import battle.Unit;
import battle.ai.score.ScoreEvaluator;
import battle.rule.ability.Move;
import battle.util.RandomUtil;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.battle.action.ActivateAbility;
import platform.message.battle.action.BattleAction;

public class MovementAi implements Ai
{
	private final ScoreEvaluator scoreEval;
	private final double probability;
	private boolean fast;

	public MovementAi(ScoreEvaluator scoreEval, double probability)
	{
		this.scoreEval = scoreEval;
		this.probability = probability;
	}

	public void setFast()
	{
		this.fast = true;
	}

	@Override
	public boolean shouldIterate()
	{
		return false;
	}

	@Override
	public List<BattleAction> getActions(Game game)
	{
		Color scoreColor = game.activePlayer().board.color;
		List<BattleAction> actions = Lists.newArrayList();
		Game newGame = game.cloneForAi();

		for (int iterations = 0; iterations++ < 10;)
		{
			double bestScore = scoreEval.ocillate(newGame, scoreColor);
			Tile bestTile = null;
			Unit bestUnit = null;

			List<Unit> units = newGame.activePlayer().board.units();
			for (Unit unit : units)
			{
				// With probability below 1, each unit is randomly left out of this round when
				// rnd() exceeds it.
				if (probability < 1 && RandomUtil.rnd() > probability)
					continue;

				Move moveAbility = unit.moveAbility();
				if (moveAbility.getUsagesLeft() <= 0)
					continue;

				TileSet tiles = getTiles(moveAbility.getSelectableTiles().tiles1(), unit);
				if (tiles.isEmpty())
					continue;

				for (Tile to : tiles)
				{
					Game testGame = newGame.cloneForAi();
					new ActivateAbility(moveAbility, unit, to).handle(testGame);

					double score = scoreEval.ocillateOverwriteGame(testGame, scoreColor);
					if (score > bestScore)
					{
						bestScore = score;
						bestTile = to;
						bestUnit = unit;
					}
				}
			}

			if (bestTile == null)
				break;

			actions.add(new ActivateAbility(bestUnit.moveAbility(), bestUnit, bestTile));
			// A separate action instance is applied to the working copy, keeping the next round's
			// baseline in step with the moves already listed.
			new ActivateAbility(bestUnit.moveAbility(), bestUnit, bestTile).handle(newGame);
		}
		return actions;
	}

	private TileSet getTiles(TileSet tiles, Unit unit)
	{
		// In fast mode, keeps at most one tile from the row directly above the unit and one from
		// the row below; setting above or below to -1 stops later tiles on that row from matching.
		if (!fast)
			return tiles;

		int unitRow = unit.tile().position.row;
		int above = unitRow - 1;
		int below = unitRow + 1;
		TileSet ts = new TileSet();
		for (Tile tile : tiles)
		{
			if (tile.position.row == above)
			{
				ts.add(tile);
				above = -1;
			}
			else if (tile.position.row == below)
			{
				ts.add(tile);
				below = -1;
			}
		}

		return ts;
	}

}
