/*
 * Calls drawNextOf three times, once each for growth, energy and decay, then raises the caster's
 * special resource. Each call uses a predicate that matches creatures whose cost in that resource
 * is above zero. No effects are returned.
 */
package battle.rule.spell;

import battle.Resources;
import battle.effect.Effect;
import battle.util.CardUtil;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class PrisonersOfWar extends UntargetedSpell {
	/**
	 * Each predicate holds only its resource type, so one static instance per type is shared
	 * across casts.
	 */
	private static final PrisonerPredicate Growth = new PrisonerPredicate(Resources.ResourceType.GROWTH);
	private static final PrisonerPredicate Energy = new PrisonerPredicate(Resources.ResourceType.ENERGY);
	private static final PrisonerPredicate Decay = new PrisonerPredicate(Resources.ResourceType.DECAY);
	
	@Override
	protected List<Effect> eval() {
		CardUtil.drawNextOf(player(), Growth);
		CardUtil.drawNextOf(player(), Energy);
		CardUtil.drawNextOf(player(), Decay);
		
		player().resourcesAvailable.inc(Resources.ResourceType.SPECIAL);
		
		return Collections.emptyList();
	}
	
	private static class PrisonerPredicate implements CardUtil.ICardPredicate {
		private final Resources.ResourceType resourceType;
		
		public PrisonerPredicate(Resources.ResourceType resourceType) {
			this.resourceType = resourceType;
		}
		
		@Override
		public boolean include(Card card) {
			// For example, a creature costing 2 growth and 0 energy matches Growth but not Energy;
			// a non-creature never matches.
			return card.isCreature() && (card.cost().get(resourceType) > 0);
		}
	}
}
