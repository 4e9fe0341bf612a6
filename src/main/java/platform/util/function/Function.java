/*
 * Holds one parsed call, a name plus its raw string arguments, and converts each argument on
 * demand into a number, boolean, enum, target or nested call; bad input raises
 * IllegalArgumentException prefixed with the function name. Arguments stay unparsed until read, so
 * one string can be read several ways.
 */
package platform.util.function;

import battle.setup.function.Target;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Function {
    public final String name;
    public final List<String> args;

    public Function(String name) {
        this(name, Collections.<String>emptyList());
    }

    public Function(String name, List<String> args) {
        this.name = name;
        this.args = args;
    }

    public Function(String name, String... arguments) {
        this.name = name;
        this.args = Arrays.asList(arguments);
    }

    /**
     * Splits argument i at top-level commas and semicolons and parses each piece as a call.
     */
    public List<Function> argAsFunctions(int i) {
        return FunctionParserUtil.parse(argAsString(i));
    }

    /**
     * Throws unless the argument holds exactly one call; for example, f(1)g(2) gives two calls and
     * is rejected.
     */
    public Function argAsFunction(int i) {
        final List<Function> functions = argAsFunctions(i);
        if (functions.size() != 1) {
            throw new IllegalArgumentException(f() + "Expected only one function.");
        }
        return functions.get(0);
    }

    /**
     * Throws a descriptive IllegalArgumentException when i is at or past the end.
     */
    public String argAsString(int i) {
        if (i >= args.size()) {
            throw new IllegalArgumentException(f() + "Too few arguments supplied.");
        }
        return args.get(i);
    }

    private String f() {
        return "Function '" + name + "': ";
    }

    /**
     * Falls back to def only when the argument is absent.
     */
    public String argAsString(int i, String def) {
        if (i >= args.size()) {
            return def;
        }
        return argAsString(i);
    }

    /**
     * Values outside the short range, such as 40000, also fail to parse and get the same message.
     */
    public short argAsShort(int i) {
        try {
            return Short.parseShort(argAsString(i));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(f() + "Expected integer. Got '" + argAsString(i) + "'");
        }
    }

    public int argAsInt(int i) {
        try {
            return Integer.parseInt(argAsString(i));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(f() + "Expected integer. Got '" + argAsString(i) + "'");
        }
    }

    public long argAsLong(int i) {
        try {
            return Long.parseLong(argAsString(i));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(f() + "Expected integer. Got '" + argAsString(i) + "'");
        }
    }

    /**
     * Returns an empty list when i is at or past the end.
     */
    public List<String> restAsStringList(int i) {
        final List<String> rest = Lists.newArrayList();
        for (int j = i; j < args.size(); j++) {
            rest.add(argAsString(j));
        }
        return rest;
    }

    public List<Short> restAsShortList(int i) {
        final List<Short> rest = Lists.newArrayList();
        for (int j = i; j < args.size(); j++) {
            rest.add(argAsShort(j));
        }
        return rest;
    }

    /**
     * Accepts p1 or p2 in any letter case.
     */
    public Target argAsTarget(int i) {
        final String targetStr = argAsString(i).toLowerCase();
        if (targetStr.equals("p1")) {
            return Target.P1;
        }
        if (targetStr.equals("p2")) {
            return Target.P2;
        }
        throw new IllegalArgumentException(f() + "Unknown target: " + targetStr);
    }

    public boolean argAsBool(int i) {
        try {
            return Boolean.parseBoolean(argAsString(i).toLowerCase());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(f() + "Expected boolean. Got '" + argAsString(i) + "'");
        }
    }

    /**
     * Trims the input and compares it to each constant's toString ignoring case; on no match it
     * throws and suggests the constant with the smallest Levenshtein distance, the first one on
     * ties (input atack is one edit from attack). An enum without constants gives no suggestion.
     */
    public <T extends Enum> T argAsEnum(int i, Class<T> enumClass) {
        final String value = argAsString(i).trim();
        final String lowerValue = value.toLowerCase();
        T closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (T e : enumClass.getEnumConstants()) {
            final String lowerEnum = e.toString().toLowerCase();
            if (lowerEnum.equals(lowerValue)) {
                return e;
            }
            int distance = StringUtils.getLevenshteinDistance(lowerValue, lowerEnum);
            if (distance < closestDistance) {
                closest = e;
                closestDistance = distance;
            }
        }
        throw new IllegalArgumentException(
                f() + "Unknown " + enumClass.getSimpleName() + ". Got '" + value + "'."
                        + (closest != null ? " Did you mean '" + closest.toString().toLowerCase() + "'?" : "")
        );
    }

    /**
     * For example, f with arguments 1 and 2 renders as f(1, 2); followed by a newline.
     */
    public String toCode() {
        String s = name + "(";
        for (int i = 0; i < args.size(); i++) {
            final String arg = args.get(i);
            s += arg;
            if (i < args.size() - 1) {
                s += ", ";
            }
        }
        s += ");\n";
        return s;
    }
}
