/*
 * Decides whether to take a mulligan by comparing the current hand's affordability with the
 * average over ten simulated mulligans on copies of the game.
 */
package battle.ai.algorithm;

import battle.Game;
import battle.Player;
import battle.Resources;
import battle.Resources.ResourceType;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.message.battle.action.BattleAction;
import platform.message.battle.action.Mulligan;
import platform.model.entity.card.Card;

public class MulliganAi implements Ai
{
	@Override
	public boolean shouldIterate()
	{
		return false;
	}

	@Override
	public List<BattleAction> getActions(Game game)
	{
		Player player = game.activePlayer();
		if (!player.isMulliganAllowed())
			return Collections.emptyList();

		double baseScore = playableScore(game);

		double score = 0;
		int iterations = 10;
		for (int i = 0; i < iterations; i++)
		{
			Game clone = game.cloneForAi();
			// Each trial gets its own seed derived from the game id, so results repeat for the
			// same game: with ten trials, trial i uses gameId * 10 * (i + 1).
			clone.simulationRandom().setSeed(game.gameId() * (long) iterations * (i + 1));
			new Mulligan().handle(clone);
			score += playableScore(clone);
		}
		score /= iterations;
		if (score > baseScore)
			return Lists.newArrayList(new Mulligan());
		else
			return Collections.emptyList();
	}

	private double playableScore(Game game)
	{
		Player player = game.activePlayer();
		Resources available = player.resourcesAvailable;
		double total = 0;
		for (Card card : player.hand.getCards())
		{
			ResourceType rt = card.color();
			// Adds the card colour's available amount minus the card's cost in that colour, e.g. 3
			// available against a cost of 5 adds -2.
			total += available.get(rt) - player.costs().get(card).get(rt);
		}
		return total;
	}

}
