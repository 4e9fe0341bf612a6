package battle.rule.spell;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncApUntilEndOfTurnEnchantment;
import battle.util.Surge;

import java.util.List;

public class SurgeFocus extends AnyUnitSpell {

	@Override
	protected List<Effect> eval(Tile t) {
		// The ap bonus equals the caster's energy surge and ends at end of turn.
		int amount = Surge.surge(player(), Resources.ResourceType.ENERGY);
		return EnchantmentRule.buffUnit(
				new IncApUntilEndOfTurnEnchantment(amount), t.unit(), card());
	}

}
