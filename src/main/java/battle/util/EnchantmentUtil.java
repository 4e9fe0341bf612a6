/*
 * Builds the display name and description of an enchantment from description entries looked up by
 * each rule's simple class name. buildInfo walks the enchantment's contained rules, while
 * buildSelfInfo passes just the enchantment rule itself. Each entry's templates are filled through
 * DescBuilder, then names are joined with commas and descriptions with spaces.
 */
package battle.util;

import battle.rule.Rule;
import battle.rule.enchantment.EnchantmentRule;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.DescBuilder;
import platform.model.entity.card.RuleDescEntity;
import platform.util.LogUtil;

public class EnchantmentUtil {
    // build info from the enchantment rule itself rather than its contained rules
    public static EnchantmentRule.EnchantmentInfo buildSelfInfo(EnchantmentRule enchantment) {
        return buildInfo(enchantment, Lists.newArrayList((Rule) enchantment));
    }

    public static EnchantmentRule.EnchantmentInfo buildInfo(EnchantmentRule enchantment) {
        return buildInfo(enchantment, enchantment.rules().rules());
    }

    public static EnchantmentRule.EnchantmentInfo buildInfo(EnchantmentRule enchantment, List<Rule> rules) {
        String names = "";
        String description = "";

        for (Rule r : rules) {
            RuleInfo ri = getInfo(enchantment, r);
            names = addTo(names, ri.name, ",");
            // Rule names "A", "" and "B" join to "A,B"; an empty piece adds no separator.
            description = addTo(description, ri.description, " ");
        }

        return new EnchantmentRule.EnchantmentInfo(names, description, enchantment.enchantmentType());
    }

    private static RuleInfo getInfo(EnchantmentRule enchantment, Rule rule) {
        String className = rule.getClass().getSimpleName();
        RuleDescEntity rde = RuleDescEntity.findByName(className);
        if (rde == null) {
            LogUtil.game.warn("A rule used in setup is missing description.");
            // A missing entry logs a warning and falls back to the class name plus a placeholder
            // description, so building still completes.
            return new RuleInfo(className, "Missing desc for " + className);
        }

        String name = new DescBuilder().rule(rule).replace(rde.displayName());
        // Only the description template also receives the card type of the unit carrying the
        // enchantment.
        String desc = new DescBuilder().rule(rule).cardType(enchantment.unit().card.type).replace(rde.description);

        return new RuleInfo(name, desc);
    }

    private static String addTo(String description, String toAdd, String separator) {
        // addTo("", "x", ",") gives "x", addTo("a", "", ",") gives "a", and addTo("a", "b", ",")
        // gives "a,b".
        if (description.isEmpty()) {
            return toAdd;
        } else if (toAdd.isEmpty()) {
            return description;
        } else {
            return description + separator + toAdd;
        }
    }

    private static class RuleInfo {
        public final String name;
        public final String description;

        public RuleInfo(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }
}
