/*
 * Wraps one SelectableTileRule so it can be passed to modifier rules as ModifierAttributes.
 */
package battle.rule.modifier.attributes;

import battle.rule.SelectableTileRule;
import battle.rule.modifier.ModifierAttributes;

public class SelectableAttr implements ModifierAttributes {

	public final SelectableTileRule rule;

	public SelectableAttr(SelectableTileRule rule) {
		this.rule = rule;
	}
}
