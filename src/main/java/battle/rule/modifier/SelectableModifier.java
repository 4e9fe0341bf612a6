/*
 * Base for SELECTABLE modifiers that turn the value into a 1/0 flag by asking the subclass's
 * isSelectable.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.modifier.attributes.SelectableAttr;

import java.util.EnumSet;

@SuppressWarnings({
	"rawtypes", "unchecked"
})
public abstract class SelectableModifier extends ModifierRule {
	
	public SelectableModifier() {
		// empty constructor
	}
	
	public SelectableModifier(Unit unit) {
		super(unit);
	}

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlySelectable;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		// do not overwrite the value if it is already forced to 0
		if (val == 0) {
			return 0;
		}
		// Example: an incoming 1 becomes 0 when isSelectable is false. Several such modifiers
		// therefore combine like an AND: once any of them gives 0, it stays 0.
		return isSelectable(other, (SelectableAttr) attr) ? 1 : 0;
	}
	
	protected abstract boolean isSelectable(Unit other, SelectableAttr attr);
}
