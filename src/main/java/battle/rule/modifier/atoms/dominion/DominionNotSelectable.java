/*
 * Keeps the opponent selection denial of NotSelectableByOpponent for the given NotSelectable
 * types, but only while Dominion.isDominion holds for unit().
 */
package battle.rule.modifier.atoms.dominion;

import battle.Unit;
import battle.rule.modifier.atoms.NotSelectable;
import battle.rule.modifier.atoms.NotSelectableByOpponent;
import battle.util.Dominion;

import java.util.EnumSet;

/**
 * Dominion specific
 */
public class DominionNotSelectable extends NotSelectableByOpponent {

	public DominionNotSelectable(EnumSet<NotSelectable.Type> deniedTypes) {
		super(deniedTypes);
	}

	public DominionNotSelectable(Unit unit, EnumSet<NotSelectable.Type> deniedTypes) {
		super(unit, deniedTypes);
	}

	@Override
	public boolean appliesTo(Unit other) {
		// The parent test runs first, so the Dominion check is skipped whenever the parent already
		// rejects the unit.
		return super.appliesTo(other) && Dominion.isDominion(unit());
	}
}
