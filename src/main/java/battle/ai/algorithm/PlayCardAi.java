/*
 * Chooses which cards to play by grouping the playable cards and simulating each group on its own
 * copy of the game. Within a group, a card is played at its best-scoring option only when that
 * beats the score so far. The group whose final position scores highest, above the starting score,
 * supplies the returned actions. An empty list means no group improved on the current position.
 */
package battle.ai.algorithm;

import battle.Color;
import battle.Game;
import battle.Player;
import battle.TutorialPlayer;
import battle.ai.score.CardEvaluator;
import battle.ai.score.ScoreEvaluator;
import battle.ai.util.AiLog;
import battle.ai.util.AiUtil;
import battle.ai.util.CardEval;
import battle.ai.util.Group;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import platform.message.battle.action.BattleAction;
import platform.message.battle.action.PlayCard;
import platform.model.entity.card.Card;

public class PlayCardAi implements Ai
{
	private final ScoreEvaluator scoreEvaluator;
	private final CardEvaluator cardEvaluator;
	/**
	 * Static, so one grouper is shared by every instance.
	 */
	private static final Group grouper = new Group();

	public PlayCardAi(ScoreEvaluator scoreEvaluator)
	{
		this.scoreEvaluator = scoreEvaluator;
		this.cardEvaluator = new CardEvaluator(scoreEvaluator);
	}

	@Override
	public boolean shouldIterate()
	{
		return true;
	}

	@Override
	public List<BattleAction> getActions(Game game)
	{
		Player player = game.activePlayer();
		List<Card> playable = AiUtil.getPlayableCards(player, 8);
		AiLog.fineCards("Playable before grouping: ", playable);

		// More than four playable cards gives groups of 2, otherwise groups of 3.
		int groupSize = playable.size() > 4 ? 2 : 3;
		Collection<List<Card>> groups = grouper.group(playable, player.resourcesAvailable,
				player.costs(), groupSize);

		Color scoreColor = player.board.color;
		// For a tutorial player the baseline is the lowest double, so the best-scoring group is
		// chosen even if it scores below the current position.
		double baseScore = player instanceof TutorialPlayer ? -Double.MAX_VALUE : scoreEvaluator.ocillate(game,
				scoreColor);
		double bestScore = baseScore;
		List<BattleAction> bestActions = Collections.emptyList();

		for (List<Card> group : groups)
		{
			List<BattleAction> actions = Lists.newArrayList();
			double groupScore = baseScore;
			Game newGame = game.cloneForAi();

			for (Card card : group)
			{
				CardEval ce = cardEvaluator.getBestCardEval(card, newGame, scoreColor);
				if (ce == null || ce.score <= groupScore)
					continue;
				groupScore = ce.score;
				PlayCard pc = ce.newPlayCard();
				pc.handle(newGame);
				actions.add(pc);
			}
			// The group is judged on the resulting position, not on the last card's evaluation.
			double score = scoreEvaluator.ocillateOverwriteGame(newGame, scoreColor);
			if (score > bestScore)
			{
				bestActions = actions;
				bestScore = score;
			}

			AiLog.fineCards("Group (" + score + ")", group);
		}

		return bestActions;
	}
}
