/*
 * Targetable modifier whose result is a 0/1 flag: an input of 0 stays 0, and any other input
 * becomes 1 or 0 depending on isAffectable.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.modifier.attributes.SelectableAttr;

import java.util.EnumSet;

public abstract class AffectableModifier extends ModifierRule {

    public AffectableModifier() {
    }

    public AffectableModifier(Unit unit) {
        super(unit);
    }

    @Override
    public EnumSet<ModifierType> types() {
        return ModifierType.Targetable;
    }

    @Override
    public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
        if (val == 0)
            return 0;
        // The attributes are cast to SelectableAttr without a check, so callers must pass that
        // type.
        return isAffectable((SelectableAttr) attr) ? 1 : 0;
    }

    protected abstract boolean isAffectable(SelectableAttr attr);
}
