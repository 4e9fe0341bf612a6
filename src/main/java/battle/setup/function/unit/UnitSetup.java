/*
 * Base for setups applied to a unit when it is created: a UnitFilter decides through canApplyTo
 * which units qualify, and onUnitCreated returns the effects of the change. The static helpers
 * wrap rules, or a fixed name and description, in an enchantment and apply it with the unit's own
 * card as source, so subclasses never build enchantments themselves.
 */
package battle.setup.function.unit;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.Rule;
import battle.rule.enchantment.EnchantmentRule;
import battle.setup.SetupInfoEnchantment;
import battle.setup.function.Setup;
import battle.setup.function.SetupEnchantment;
import battle.util.UnitFilter;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

public abstract class UnitSetup implements Setup {

    private final UnitFilter unitFilter;

    public UnitSetup(UnitFilter unitFilter) {
        this.unitFilter = unitFilter;
    }

    public boolean canApplyTo(Unit unit) {
        return this.unitFilter.include(unit);
    }

    public abstract List<Effect> onUnitCreated(Unit unit);

    protected static List<Effect> buff(Unit unit, Rule rule) {
        return EnchantmentRule.buffUnit(new SetupEnchantment(rule), unit, unit.card);
    }

    /**
     * Varargs form that bundles several rules into one setup enchantment.
     */
    protected static List<Effect> buffs(Unit unit, Rule ... rules) {
        return EnchantmentRule.buffUnit(new SetupEnchantment(rules), unit, unit.card);
    }

    /**
     * Unlike buff, wraps the rule in a SetupInfoEnchantment instead of a SetupEnchantment.
     */
    protected static List<Effect> infoBuff(Unit unit, Rule rule) {
        return EnchantmentRule.buffUnit(new SetupInfoEnchantment(rule), unit, unit.card);
    }

    protected static List<Effect> infoBuff(Unit unit, String name, String desc) {
        return EnchantmentRule.buffUnit(new StaticInfoEnchantment(name, desc), unit, unit.card);
    }

    /**
     * Enchantment that only displays text: enchant changes nothing and returns no effects, and
     * enchantmentInfo reports the same BUFF info on every call.
     */
    public static class StaticInfoEnchantment extends EnchantmentRule {

        private final EnchantmentInfo info;
        /**
         * Shared by all instances; the name and description pass through its replace once, in the
         * constructor.
         */
        private final static DescBuilder builder = new DescBuilder();

        public StaticInfoEnchantment(String name, String desc) {
            info = new EnchantmentInfo(builder.replace(name), builder.replace(desc), EnchantmentType.BUFF);
        }

        @Override
        protected List<Effect> enchant(Unit unit) {
            return Collections.emptyList();
        }

        @Override
        public EnchantmentInfo enchantmentInfo() {
            return info;
        }

    }

}
