/*
 * Builds a modifier from two rules: one picks which units are affected, and the other computes the
 * new value. appliesTo and isSelfModifier go to the target rule, while types and the generic
 * modify go to the action rule. The typed constructors wrap the action in ModifierTypeAction,
 * which fixes the reported types to the given set and only forwards modify. init passes the game
 * and unit to both parts before the base init runs.
 */
package battle.rule.modifier;

import battle.Game;
import battle.Unit;
import battle.rule.modifier.targets.And;
import battle.rule.modifier.targets.ModifierTarget;
import battle.rule.modifier.targets.Not;
import battle.rule.modifier.targets.Or;

import java.util.EnumSet;

public class Modifier extends ModifierRule {

	private final ModifierRule action;
	private final ModifierRule appliesTo;

	public Modifier(ModifierRule appliesTo, ModifierRule action) {
		this.action = action;
		this.appliesTo = appliesTo;
	}
	
	/**
	 * Example: passing ModifierType.AC makes types() report {AC}, whatever the wrapped action's
	 * own types() returns.
	 */
	public Modifier(ModifierRule appliesTo, ModifierType modifierType, ModifierRule action) {
		this(appliesTo, new ModifierTypeAction(modifierType, action));
	}

	public Modifier(ModifierRule appliesTo, EnumSet<ModifierType> modifierTypes, ModifierRule action) {
		this(appliesTo, new ModifierTypeAction(modifierTypes, action));
	}

	@Override
	public EnumSet<ModifierType> types() {
		return action.types();
	}
	
	@Override
	public void init(Game game, Unit unit) {
		appliesTo.init(game, unit);
		action.init(game, unit);
		// The base init caches isSelfModifier(), which here is read from the target rule, so the
		// target rule is initialised first.
		super.init(game, unit);
	}

	@Override
	public boolean appliesTo(Unit other) {
		return appliesTo.appliesTo(other);
	}

	@Override
	public final int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		// only the generic modify is used; it delegates to the action
		throw new IllegalStateException("Not used for Modifier");
	}

	@Override
	public Object modify(Unit other, ModifierType type, ModifierAttributes attr, Object val) {
		return action.modify(other, type, attr, val);
	}

	public boolean isSelfModifier() {
		return appliesTo.isSelfModifier();
	}
	
	
	/**
	 * These helpers let subclass constructors combine target rules; for example, ProudMercenary
	 * uses and(new Adjacent(), new Creature()).
	 */
	protected static ModifierTarget and(ModifierRule ...targets) {
		return new And(targets);
	}
	
	protected static ModifierTarget or(ModifierRule ...targets) {
		return new Or(targets);
	}
	
	protected static ModifierTarget not(ModifierRule target) {
		return new Not(target);
	}

	
	/**
	 * Serves only as the action part of a Modifier, which never calls its appliesTo. Its types()
	 * comes from the fixed set given at construction.
	 */
	private static class ModifierTypeAction extends ModifierRule {

		private final EnumSet<ModifierType> modifierTypes;
		private final ModifierRule action;

		public ModifierTypeAction(ModifierType modifierType, ModifierRule action) {
			this(EnumSet.of(modifierType), action);
		}

		public ModifierTypeAction(EnumSet<ModifierType> modifierTypes, ModifierRule action) {
			this.modifierTypes = modifierTypes;
			this.action = action;
		}

		@Override
		public EnumSet<ModifierType> types() {
			return modifierTypes;
		}

		@Override
		public void init(Game game, Unit unit) {
			action.init(game, unit);
			super.init(game, unit);
		}

		@Override
		public boolean appliesTo(Unit other) {
			// this class must not be used with any other method than modify
			throw new IllegalStateException("Not used for ModifierTypeAction");
		}

		@Override
		public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
			// this class must not be used with any other method than modify
			throw new IllegalStateException("Not used for ModifierTypeAction");
		}

		@Override
		public Object modify(Unit other, ModifierType type, ModifierAttributes attr, Object val) {
			return action.modify(other, type, attr, val);
		}

	}
}
