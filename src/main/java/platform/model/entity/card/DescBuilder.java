/*
 * Fills description templates. Per-instance values such as NAME, AMOUNT and RES are set through
 * fluent calls, some of them by a Rule's setDescArgs. replace substitutes these first and then
 * expands the shared static keywords. Each ${KEY} placeholder is replaced literally, with no
 * escaping.
 */
package platform.model.entity.card;

import battle.Resources;
import battle.rule.Rule;
import battle.rule.RuleFactory;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import platform.util.function.Function;

public class DescBuilder {
    /**
     * Shared by all instances; it is filled only by register, which only the static block calls.
     */
    private static final Map<String, String> keywords = Maps.newHashMap();

    private static String makeTag(String key) {
        return "${" + key + "}";
    }

    private static void register(String key, String value) {
        keywords.put(makeTag(key), value);
    }

    static {
        register("MOVE", "Move");
        register("AP", "Attack");
        register("HP", "Health");
        register("CD", "Countdown");

        register("ENERGY", "Energy");
        register("ORDER", "Order");
        register("GROWTH", "Growth");
        register("DECAY", "Decay");

        register("WILD", "Wild");

        register("DOMINION", "Dominion effects are active as long as at least one opponent idol is down.");
        register("RESONANCE", "Resonance effects are triggered when you play a spell.");
        register("SURGE", "When this spell is cast, all remaining resources of its type are spent. The surge value (X) is equal to the amount spent.");
        register("PILLAGE", "The pillage effect is triggered when this unit deals damage to an idol during combat.");
    }

    public DescBuilder cardType(CardType ct) {
        // A name tag on the card overrides the stored name in the text.
        name(ct.tags.getString("name", ct.name));
        return this;
    }

    /**
     * A linked map, so substitution happens in insertion order.
     */
    private final Map<String, String> keyVal = Maps.newLinkedHashMap();

    public DescBuilder rule(Function rule) {
        return rule(RuleFactory.createRule(rule));
    }

    public DescBuilder rule(Rule rule) {
        if (rule == null) {
            return this;
        }
        rule.setDescArgs(this);
        return this;
    }

    public DescBuilder signedAmount(int amount) {
        set("AMOUNT", signed(amount));
        return this;
    }
    public DescBuilder amount(int amount) {
        set("AMOUNT", integerToString(amount));
        return this;
    }

    private static String integerToString(int amount) {
        // Integer.MAX_VALUE prints as the infinity sign; every other value prints as its decimal
        // digits.
        return (amount != Integer.MAX_VALUE) ? Integer.toString(amount) : "\u221e";
    }

    public DescBuilder name(String val) {
        set("NAME", val);
        return this;
    }

    public DescBuilder resource(Resources.ResourceType type) {
        set("RES", StringUtils.capitalize(type.name().toLowerCase()));
        return this;
    }

    public DescBuilder set(String keyName, String val) {
        // Each key may be set once per builder: calling amount after signedAmount, or cardType
        // twice, throws AssertionError.
        if (keyVal.put(makeTag(keyName), val) != null) {
            throw new AssertionError("Trying to set the same desc builder key more than once: " + keyName);
        }
        return this;
    }

    public String replace(String description) {
        // Instance values go first so that a value may itself contain keyword tags. With NAME=Owl,
        // "${NAME} has [${MOVE}] 2." becomes "Owl has [Move] 2.".
        for (Map.Entry<String, String> e : keyVal.entrySet()) {
            description = StringUtils.replace(description, e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : keywords.entrySet()) {
            description = StringUtils.replace(description, e.getKey(), e.getValue());
        }
        return description;
    }

    public static String signed(int amount) {
        // Examples: 3 gives "+3", 0 gives "0", -2 gives "-2", and Integer.MAX_VALUE gives the
        // infinity sign with no plus.
        boolean addPlus = amount > 0 && amount != Integer.MAX_VALUE;
        return addPlus ? '+' + integerToString(amount) : integerToString(amount);
    }
}
