/*
 * Raises the AP and HP of its own unit by the number of StagHeart enchantments found on units of
 * the owning player's board.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.StagHeart;

import java.util.EnumSet;

@SuppressWarnings({"unchecked", "rawtypes"})
public class StagHeartModifier extends SelfModifier {

	// Private and static, so every instance shares this single AP and HP set.
	private final static EnumSet<ModifierType> types = EnumSet.of(ModifierType.AP, ModifierType.HP);

	public StagHeartModifier() {
		// empty constructor
	}
	
	public StagHeartModifier(Unit unit) {
		super(unit);
	}

	@Override
	public EnumSet<ModifierType> types() {
		return types;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		int stagHeartCount = 0;
		// Counts enchantments rather than units: one unit with two StagHeart enchantments adds 2.
		for (Unit p : board().units()) {
			for (EnchantmentRule er : p.enchantmentRules()) {
				if (er instanceof StagHeart) {
					stagHeartCount++;
				}
			}
		}
		return val + stagHeartCount;
	}

}
