package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Sequential spell that deals 2 magical damage, credited to this card, to the unit on each target
 * tile its parent supplies.
 */
public class ThunderSurge extends SequentialSpellRule {

	public static final int STRENGTH = 2;

	@Override
	protected List<Effect> eval(TileSet targetTiles) {
		List<Effect> effects = Lists.newArrayList();
		for (Tile tt: targetTiles) {
			effects.addAll(tt.unit().damage(
					AttackType.UNDEFINED, DamageType.MAGICAL, STRENGTH, card()));
		}
		return effects;
	}

}
