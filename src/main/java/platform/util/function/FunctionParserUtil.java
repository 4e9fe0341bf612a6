/*
 * Turns text such as f(1, g(2)); h into Function objects. parseFunctionStrings splits at top-level
 * separators, and parse divides each piece into a name and an argument string. The argument string
 * is split the same way, one level deep, so nested calls stay as raw strings to be parsed on
 * demand.
 */
package platform.util.function;

import com.google.common.collect.Lists;

import java.util.List;

public class FunctionParserUtil {
    /**
     * A piece without an opening bracket becomes a call with no arguments, so 3 parses as a
     * function named 3; otherwise the arguments lie between the first ( and the last ), so f(1,
     * g(2,3)) gives name f and arguments 1 and g(2,3).
     */
    public static List<Function> parse(String str) {
        final List<String> functionStrings = parseFunctionStrings(str);
        final List<Function> functions = Lists.newArrayList();
        for (String functionString : functionStrings) {
            functionString = functionString.trim();
            final int argStart = functionString.indexOf('(');
            if (argStart == -1) {
                functions.add(new Function(functionString));
                continue;
            }
            final String functionName = functionString.substring(0, argStart);
            if (functionName.isEmpty()) {
                throw new IllegalArgumentException("A function needs a name.");
            }
            final int argStop = functionString.lastIndexOf(')');
            if (argStop == -1) {
                throw new IllegalArgumentException(functionName + ": Missing end ).");
            }
            if (argStop < argStart) {
                throw new IllegalArgumentException(functionName + ": Invalid function, found ) to the left of (.");
            }
            final String argPart = functionString.substring(argStart + 1, argStop);
            final List<String> arguments = FunctionParserUtil.parseFunctionStrings(argPart);
            functions.add(new Function(functionName, arguments));
        }
        return functions;
    }

    /**
     * Splits the string into multiple function strings that can be
     * parsed into functions using parse for cases like `3,4,5` or `f(5);g(8);h(10)`
     */
    public static List<String> parseFunctionStrings(String str) {
        final List<String> functions = Lists.newArrayList();
        // Bracket depth: separators split only at depth 0, and a ) that returns to depth 0 closes
        // a piece by itself, so f(1)g(2) gives two pieces.
        int open = 0;
        int startIndex = 0;
        int i = 0;
        // A separator right after a backslash stays as text, and backslashes are removed from
        // pieces cut at separators or at the end, but not from pieces closed by ); for example,
        // a\,b becomes the single piece a,b.
        boolean lastEscape = false;
        for (; i < str.length(); i++) {
            final char c = str.charAt(i);
            if (c == '(') {
                open++;
            } else if (c == ')') {
                open--;
                if (open == 0) {
                    add(str.substring(startIndex, i + 1), functions);
                    startIndex = i + 1;
                }
            } else if (open == 0 && !lastEscape && isFunctionSeparator(c)) {
                if (startIndex != i) {
                    add(str.substring(startIndex, i).replace("\\", ""), functions);
                }
                startIndex = i + 1;
            }
            lastEscape = (c == '\\');
        }
        // A stray ) drives the depth negative so it never returns to zero, and it also fails here.
        if (open != 0) {
            throw new IllegalArgumentException("Invalid function (forgot to open/close a bracket?)");
        }
        if (startIndex < i) {
            add(str.substring(startIndex, i).replace("\\", ""), functions);
        }
        return functions;
    }

    /**
     * Trimming and dropping empty pieces means 1,,2 yields only 1 and 2.
     */
    private static void add(String str, List<String> out) {
        str = str.trim();
        if (str.isEmpty()) {
            return;
        }
        out.add(str);
    }

    private static boolean isFunctionSeparator(char c) {
        return c == ',' || c == ';';
    }
}
