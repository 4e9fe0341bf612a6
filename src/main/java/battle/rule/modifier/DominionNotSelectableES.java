/*
 * DominionNotSelectable preset to deny the Enchantment and Spell types. Both constructors, with or
 * without a bound unit, share the one static set.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.modifier.atoms.NotSelectable;
import battle.rule.modifier.atoms.dominion.DominionNotSelectable;

import java.util.EnumSet;

public class DominionNotSelectableES extends DominionNotSelectable {

    private static final EnumSet<NotSelectable.Type> deniedTypes = EnumSet.of(NotSelectable.Type.Enchantment, NotSelectable.Type.Spell);

    public DominionNotSelectableES() {
        super(deniedTypes);
    }

    public DominionNotSelectableES(Unit unit) {
        super(unit, deniedTypes);
    }

}
