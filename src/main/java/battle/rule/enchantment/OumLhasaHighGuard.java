package battle.rule.enchantment;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.LateEvaluation;
import battle.rule.ability.Move;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierRule;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.attributes.AbilityAttr;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Enemy units facing this creature have -3 AP and cannot move.
 *
 */
public class OumLhasaHighGuard extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        // Both modifiers target the enemy unit facing this one, not this unit.
        add(new FacingNotMovable(unit));
        add(new FacingIncAp(unit, -3));

        return Collections.emptyList();
    }

    /**
     * @return is the given unit facing the other unit, meaning it is opposite of the given unit and there's no units between them
     */
    public static boolean isFacing(Unit unit, Unit other) {
        return isFacing(unit.tile(), other.tile());
    }

    /**
     * @return is the given tile facing the other tile, meaning it is opposite to the given tile and there's no units between them
     */
    public static boolean isFacing(Tile tile, Tile other) {
        int row = tile.position.row;

        // Not facing if they are on the same side or on a different row
        if (tile.color.equals(other.color) || row != other.position.row) {
            return false;
        }

        // Columns count from the middle of the board outward, so any unit nearer the middle on
        // this side blocks facing.
        for (int column = 0; column < tile.position.column; column++) {
            if (tile.board.tileFor(row, column).unit() != null) {
                return false;
            }
        }
        // Checks the other side the same way; on either side a unit in a column before the tile's
        // own blocks.
        for (int column = 0; column < other.position.column; column++) {
            if (other.board.tileFor(row, column).unit() != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Late evaluation lets this override ability usages after other modifiers.
     */
    private static class FacingNotMovable extends ModifierRule implements LateEvaluation {

        public FacingNotMovable(Unit unit) {
            super(unit);
        }

        @Override
        public EnumSet<ModifierType> types() {
            return ModifierType.OnlyAbilityUsage;
        }

        @Override
        public boolean appliesTo(Unit other) {
            return isFacing(unit(), other);
        }

        @Override
        public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
            // Only Move is zeroed; other abilities keep their usage count.
            if (((AbilityAttr) attr).rule instanceof Move) {
                return 0;
            }
            return val;
        }
    }

    private static class FacingIncAp extends IncAp {

        public FacingIncAp(Unit unit, int amount) {
            super(unit, amount);
        }

        @Override
        public boolean appliesTo(Unit p) {
            // Applies to whichever enemy currently faces this unit, so it follows movement.
            return isFacing(unit(), p);
        }

        @Override
        public boolean isSelfModifier() {
            // Marked as not a self modifier since it targets another unit.
            return false;
        }
    }
}
