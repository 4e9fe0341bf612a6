package battle.rule.modifier;

import battle.rule.modifier.actions.AddSubType;
import battle.rule.modifier.targets.composite.FriendlyCreaturesOnSameRow;

import platform.model.entity.card.CardType;

/**
 * Friendly Creatures on the same row gain the <i>Knight</i> sub-type
 */
public class Squire extends Modifier {

	public Squire() {
		// Acts on the same targets as InfantryIncHp: friendly creatures on the same row.
		super(new FriendlyCreaturesOnSameRow(), new AddSubType(CardType.SubType.Knight));
	}

}
