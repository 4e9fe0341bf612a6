/*
 * When its own unit is destroyed and its tile ends up empty, creates a token of the configured
 * card type for the unit's owner on the candidate tiles.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.util.IUnitCreated;
import battle.util.TileSet;
import battle.util.UnitUtil;

import java.util.List;

import platform.model.entity.card.CardType;

public class SeedRule extends UnitDestroyedRule {

	/**
	 * Optional callback passed to token creation; it is null when the rule is built with the
	 * two-argument constructor.
	 */
	private final IUnitCreated unitCreated;

	private final CardType seedUnitType;

	public SeedRule(Unit unit, CardType seedUnitType) {
		this(unit, seedUnitType, null);
	}

	public SeedRule(Unit unit, CardType seedUnitType, IUnitCreated unitCreated) {
		super(unit);
		this.unitCreated = unitCreated;
		this.seedUnitType = seedUnitType;
	}

	@Override
	public boolean isTrigger(RemoveUnit e) {
		// Nothing is seeded if the dying unit's tile is already occupied.
		return super.isTrigger(e) && e.tile.isEmpty();
	}

	@Override
	public List<Effect> eval(RemoveUnit trigger) {
		return UnitUtil.createToken(game, seedUnitType, unit().card.owner, targetCandidates(trigger), unitCreated);
	}

	/**
	 * Only the dying unit's tile by default; subclasses can override this to widen the candidates.
	 */
	public TileSet targetCandidates(RemoveUnit trigger) {
		return new TileSet(trigger.tile);
	}
}
