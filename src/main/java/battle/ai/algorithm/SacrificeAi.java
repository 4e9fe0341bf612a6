/*
 * Picks one hand card to sacrifice and what to take for it: cards, the SPECIAL resource or a
 * resource colour. The worst card is found by evaluating each card as if resources were unlimited,
 * then penalising cards that cannot yet be afforded. The reward is chosen from per-colour data
 * gathered from the deck. Random skips, at most three in a row, can leave a call without a
 * sacrifice.
 */
package battle.ai.algorithm;

import static battle.Resources.ResourceType.SPECIAL;

import battle.Color;
import battle.Game;
import battle.Player;
import battle.Resources;
import battle.Resources.ResourceType;
import battle.ai.score.CardEvaluator;
import battle.ai.score.ScoreEvaluator;
import battle.ai.util.AiLog;
import battle.ai.util.CardEval;
import battle.ai.util.CardInfos;
import battle.util.RandomUtil;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.message.battle.action.BattleAction;
import platform.message.battle.action.SacrificeCard;
import platform.model.entity.card.Card;

public class SacrificeAi implements Ai
{
	private final ScoreEvaluator scoreEvaluator;
	private final CardEvaluator cardEvaluator;
	private final double probability;
	/**
	 * Built lazily from the deck cards on the first call that is not skipped, then kept.
	 */
	private CardInfos cardInfos = null;
	private int skips = 0;

	public SacrificeAi(ScoreEvaluator scoreEvaluator, double probability)
	{
		this.scoreEvaluator = scoreEvaluator;
		this.cardEvaluator = new CardEvaluator(scoreEvaluator);
		this.probability = probability;
	}

	@Override
	public boolean shouldIterate()
	{
		return false;
	}

	@Override
	public List<BattleAction> getActions(Game game)
	{
		Player player = game.activePlayer();

		List<Card> cards = player.hand.getCards();

		if (cards.isEmpty() || skip(player.resourcesAvailable))
			return Collections.emptyList();

		if (cardInfos == null)
			cardInfos = new CardInfos(player.deck.getCards());

		Card worst = getWorstCard(game, player, cards);
		return sacrifice(player, cards, worst);
	}

	private boolean skip(Resources available)
	{
		// A random skip needs probability below 1 and some resources available; after three skips
		// in a row, the next miss resets the count and sacrifices anyway.
		if (probability < 1 && available.total() > 0 && RandomUtil.rnd() > probability)
		{
			if (skips <= 2)
			{
				skips++;
				return true;
			}
			skips = 0;
		}

		return false;
	}

	private Card getWorstCard(Game game, Player player, List<Card> cards)
	{
		Color scoreColor = player.board.color;
		Resources available = player.resourcesAvailable;
		double baseScore = scoreEvaluator.ocillate(game, scoreColor);

		Game newGame = game.cloneForAi();
		// Gives the copy 50 of each resource so every card is evaluated without cost limits;
		// affordability is handled by the penalty below.
		newGame.activePlayer().resourcesAvailable.set(50, 50, 50, 50);

		Card worst = null;
		double worstScore = Double.MAX_VALUE;
		for (Card card : cards)
		{
			ResourceType cardResourceType = card.color();
			int affordDist = available.get(cardResourceType) - player.costs().get(card).get(cardResourceType) + 1;

			CardEval ce = cardEvaluator.getBestCardEval(card, newGame, scoreColor);
			double score = ce != null ? ce.score : Integer.MIN_VALUE;

			// Only shortfalls are penalised: with 2 available and a cost of 4, affordDist is -1
			// and the score drops by 30; with 3 available it is 0 and no penalty applies.
			score += Math.min(0, 30 * affordDist);

			if (score < worstScore)
			{
				worst = card;
				worstScore = score;
			}

			AiLog.fine("Sacrifice eval: " + card + " " + score + " afford dist: " + affordDist + " / " + baseScore);
		}

		return worst;
	}

	private List<BattleAction> sacrifice(Player player, List<Card> cards, Card worst)
	{
		Resources available = player.resourcesAvailable;
		AiLog.fine("Sacrificing: " + worst);

		// Tries in order: cards for a small hand, SPECIAL when allowed, the first ordered colour
		// below its max, the first ordered colour for a hand over four, else cards.
		if (cards.size() <= 2)
			return forCards(worst);

		if (canSacrificeForWild(player))
			return forResource(worst, SPECIAL);

		for (ResourceType rt : cardInfos.getOrder())
		{
			if (available.get(rt) < cardInfos.getMax(rt))
				return forResource(worst, rt);
		}

		if (cards.size() > 4)
			return forResource(worst, cardInfos.getOrder().get(0));

		return forCards(worst);
	}

	private List<BattleAction> forCards(Card card)
	{
		return Lists.newArrayList((BattleAction) SacrificeCard.forCards(card));
	}

	private List<BattleAction> forResource(Card card, ResourceType rt)
	{
		return Lists.newArrayList((BattleAction) SacrificeCard.forResource(card, rt));
	}

	private boolean canSacrificeForWild(Player player)
	{
		if (cardInfos.getOrder().size() <= 1)
			return false;
		if (player.game().setupPipe().hasCustomSetting("limitless_wild"))
			return true;

		// Each ordered colour must output at least one more than SPECIAL: with SPECIAL output 1,
		// every colour needs at least 2.
		int needed = player.resourcesOutput.get(SPECIAL) + 1;
		for (ResourceType type : cardInfos.getOrder())
		{
			if (player.resourcesOutput.get(type) < needed)
				return false;
		}

		return true;
	}
}
