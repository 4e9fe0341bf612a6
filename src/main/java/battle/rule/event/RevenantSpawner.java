/*
 * Creates a Revenant token next to this unit whenever a non-Revenant creature is destroyed on this
 * unit's board and leaves its tile empty. The creation callback deals 1 superior damage to this
 * unit for the token. Destroyed Revenants never trigger the rule, so tokens dying here do not
 * spawn more tokens.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.util.UnitCreated;
import battle.util.UnitUtil;

import java.util.List;

import platform.model.entity.card.CardTypeCache;

public class RevenantSpawner extends AnyUnitDestroyedRule {

	@Override
	public boolean isTrigger(RemoveUnit e) {
		return super.isTrigger(e) && e.tile.isEmpty() && e.unit.card.isCreature() 
				&& !e.unit.card.isSameType(CardTypeCache.Revenant) && e.tile.board == unit().tile().board;
	}

	@Override
	protected List<Effect> eval(RemoveUnit trigger) {
		// Candidate tiles are those adjacent to this unit, not the tile where the creature died.
		return UnitUtil.createToken(game, CardTypeCache.Revenant, unit().card.owner, tile().adjacent(), 
				new DamageSpawner(unit()));
	}
	
	private static class DamageSpawner extends UnitCreated {
		
		/** The unit to damage. */
		private final Unit unitToDamage;

		public DamageSpawner(Unit unitToDamage) {
			this.unitToDamage = unitToDamage;
		}
		
		@Override
		public boolean canCreate(Unit unit) {
			// Creation is refused once the spawner has been removed or destroyed, so a dead
			// spawner yields no token and takes no damage.
			return !unitToDamage.isRemoved() && !unitToDamage.isDestroyed();
		}

		@Override
		public List<Effect> onUnitCreated(Unit unit) {
			// The damage has no attacker unit and an undefined attack type, and it is credited to
			// the spawner's own card.
			return unitToDamage.damage(AttackType.UNDEFINED, DamageType.SUPERIOR, 1, unitToDamage.card);
		}
	}
}
