/*
 * Modifier attributes holding a single flag, isReset, for base AC modifications.
 */
package battle.rule.modifier.attributes;

import battle.rule.modifier.ModifierAttributes;

public class BaseAcAttr implements ModifierAttributes {

	public final boolean isReset;

	public BaseAcAttr(boolean isReset) {
		this.isReset = isReset;
	}
}
