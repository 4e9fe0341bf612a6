/*
 * Builds a list of non-move ability activations for the active player by greedy search on a copy
 * of the game. getActions scans the player's units repeatedly and asks createBestAction for the
 * best-scoring use of each usable ability. Any accepted action is applied to the copy so later
 * choices see its effects, and its score becomes the new bar to beat. createBestAction reports
 * that score through the shared actionScore field, so getActions must read it right after each
 * call.
 */
package battle.ai.algorithm;

import battle.Color;
import battle.Game;
import battle.Player;
import battle.Tile;
import battle.Unit;
import battle.ai.score.ScoreEvaluator;
import battle.ai.util.AiLog;
import battle.rule.ability.AbilityRule;
import battle.rule.ability.Move;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.battle.action.ActivateAbility;
import platform.message.battle.action.BattleAction;

public class AbilityAi implements Ai
{
	private final ScoreEvaluator scoreEval;
	/**
	 * Score of the action most recently accepted by createBestAction; getActions reads it as the
	 * new baseline.
	 */
	private double actionScore = 0;

	public AbilityAi(ScoreEvaluator scoreEval)
	{
		this.scoreEval = scoreEval;
	}

	@Override
	public boolean shouldIterate()
	{
		return false;
	}

	@Override
	public List<BattleAction> getActions(Game game)
	{
		Game newGame = game.cloneForAi();
		Color scoreColor = game.activePlayer().board.color;
		List<BattleAction> actions = Lists.newArrayList();
		// MAX_VALUE marks the baseline as not yet computed; it is evaluated only once some ability
		// passes every filter.
		double baseScore = Double.MAX_VALUE;

		// Runs at most ten passes, and stops early after a pass that adds nothing.
		for (int iterations = 0; iterations++ < 10;)
		{
			Player player = newGame.activePlayer();
			List<Unit> units = player.board.units();
			boolean added = false;

			for (Unit unit : units)
			{
				if (unit.isRemoved())
					continue;

				List<AbilityRule> abilities = unit.abilityRules();
				for (AbilityRule ability : abilities)
				{
					if (ability instanceof Move)
						continue;
					if (!ability.isActive())
						continue;
					if (!player.resourcesAvailable.canAfford(ability.cost()))
						continue;

					if (baseScore == Double.MAX_VALUE)
						baseScore = scoreEval.ocillate(newGame, scoreColor);

					BattleAction aa = createBestAction(newGame, scoreColor, ability, unit, baseScore);
					if (aa == null)
						continue;

					baseScore = actionScore;
					aa.handle(newGame);
					actions.add(aa);
					added = true;
				}
			}
			if (!added)
				break;
		}
		return actions;
	}

	private BattleAction createBestAction(Game game, Color scoreColor, AbilityRule ability, Unit unit,
			double baseScore)
	{
		SelectableTiles selectableTiles = ability.getSelectableTiles();
		if (selectableTiles.hasNoSelectable())
		{
			BattleAction aa = new ActivateAbility(ability, unit);
			Game testGame = game.cloneForAi();
			aa.handle(testGame);
			double score = scoreEval.ocillateOverwriteGame(testGame, scoreColor);
			actionScore = score;
			AiLog.fine("Ability eval: " + ability + "(" + score + "/" + baseScore + ")");
			// Accepted only when strictly better than the baseline, so an equal score yields null.
			return score > baseScore ? aa : null;
		}

		BattleAction best = null;
		double bestScore = baseScore;
		for (Tile tile : selectableTiles.tiles1())
		{
			ActivateAbility aa = new ActivateAbility(ability, unit, tile);
			Game testGame = game.cloneForAi();
			aa.handle(testGame);
			double score = scoreEval.ocillateOverwriteGame(testGame, scoreColor);
			AiLog.fine("Ability eval: " + ability + "(" + score + "/" + baseScore + ")");
			if (score > bestScore)
			{
				bestScore = score;
				best = aa;
				actionScore = score;
			}
		}

		return best;
	}

}
