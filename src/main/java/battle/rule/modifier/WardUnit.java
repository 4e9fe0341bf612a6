/*
 * Makes a unit unselectable by opposing spells and enchantments, while abilities and rules of
 * unknown kind can still target it.
 */
package battle.rule.modifier;

import battle.rule.modifier.atoms.NotSelectable;
import battle.rule.modifier.atoms.NotSelectableByOpponent;

import java.util.EnumSet;

public class WardUnit extends NotSelectableByOpponent {
	public WardUnit() {
		super(EnumSet.of(NotSelectable.Type.Spell, NotSelectable.Type.Enchantment));
	}
}
