package battle.rule.modifier;

import battle.Board;
import battle.Game;
import battle.Player;
import battle.Tile;
import battle.Unit;
import battle.rule.EarlyEvaluation;
import battle.rule.LateEvaluation;
import battle.rule.Rule;

import java.util.Comparator;
import java.util.EnumSet;

/**
 * T is the modified value type. Integer rules only need to implement the int modify.
 */
public abstract class ModifierRule<T> extends Rule {

	private Unit unit;
	private Player player;
	/**
	 * Set once at construction: EarlyEvaluation is -1, plain is 0, LateEvaluation is 1. Sorting
	 * with Comparator runs early rules first and late rules last.
	 */
	private final int compareKey = ModifierRuleComparator.compareKey(this);
	private boolean isSelfModifier;
	
	public ModifierRule() {
		// empty constructor
	}
	
	public ModifierRule(Unit unit) {
		this();
		init(unit.game(), unit);
	}
	
	/**
	 * A player-owned rule has no unit. init only copies the player from a unit, so the player is
	 * set afterwards.
	 */
	public ModifierRule init(Player player) {
		init(player.game(), null);
		this.player = player;
		return this;
	}

	public ModifierRule init(Unit unit) {
		init(unit.game(), unit);
		return this;
	}
	
	public void init(Game game, Unit unit) {
		this.game = game;
		this.unit = unit;
		if (unit != null) {
			this.player = unit.player();
		}
		// Cached once here, so appliesTo(type, other) follows the value at init time.
		isSelfModifier = isSelfModifier();
	}
	
	/**
	 * Always {@code false}
	 */
	public final boolean updateClientIfRemoved() {
		return false;
	}
	
	/**
	 * Returns {@code true} for self modifier (applies to the unit itself only)
	 */
	public final boolean applyAfterRemoval() {
		return isSelfModifier;
	}

	public abstract EnumSet<ModifierType> types();
	
	public abstract boolean appliesTo(Unit other);
	
	public final boolean appliesTo(ModifierType type, Unit other) {
		// Self modifiers reject every other unit before the type is even checked.
		if (isSelfModifier && other != unit) {
			return false;	
		}
		if (!types().contains(type)) {
			return false;
		}
		// Rules of a removed unit stop applying, except self modifiers, which still act on their
		// own unit.
		if (unit != null && unit.isRemoved() && !applyAfterRemoval()) {
			return false;	
		}
		return appliesTo(other);
	}
	
	/**
	 * Modify the given value (based on attr param). This function will only be called when:
	 * <ul>
	 * <li>The unit is not removed, unless this is a self modifier</li>
	 * <li>The rule modifies the requested thing for other param</li>
	 * </ul>
	 */
	public abstract int modify(Unit other, ModifierType type, ModifierAttributes attr, int val);
	
	/**
	 * Generic modification function - delegates to the int variant unless overridden
	 */
	public T modify(Unit other, ModifierType type, ModifierAttributes attr, T val) {
		if (!(val instanceof Integer)) {
			throw new IllegalStateException("T must be Integer if not T modify(T) is overridden");
		}
		// Unboxes so that Integer rules can implement only the int variant.
		int value = (Integer)val;
		return (T)(Integer)modify(other, type, attr, value);
	}

	protected final Player player() {
		return player;
	}
	
	public final Unit unit() {
		return unit;
	}
	
	protected final Tile tile() {
		return unit().tile();
	}
	
	protected final Board board() {
		return player.board;
	}
	
	protected final boolean isSelf(Unit other) {
		return unit().equals(other);
	}
	
	public final boolean isFriend(Unit other) {
		return other.player() == player;
	}

	public final boolean isOpponent(Unit other) {
		return !isFriend(other);
	}
	
	public static final ModifierRuleComparator Comparator = new ModifierRuleComparator();
	/**
	 * Whether this modifier applies only to its own unit
	 */
	public boolean isSelfModifier() {
		return false;
	}

	public static class ModifierRuleComparator implements Comparator<ModifierRule> {
		public static int compareKey(ModifierRule r1) {
			return r1 instanceof LateEvaluation ? 1 : (r1 instanceof EarlyEvaluation ? -1 : 0);
		}

		@Override
		public int compare(ModifierRule r1, ModifierRule r2) {
			// Keys lie in -1..1, so the difference cannot overflow.
			return r1.compareKey - r2.compareKey;
		}
	}

}
