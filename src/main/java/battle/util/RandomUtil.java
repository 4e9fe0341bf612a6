/*
 * Supplies random numbers from a shared Random unless the current thread has pushed its own, in
 * which case the most recently pushed one is used. pushThreadLocal and popThreadLocal must be
 * paired on the same thread. Popping with nothing pushed throws IllegalStateException.
 */
package battle.util;

import java.util.Random;
import java.util.Stack;

public abstract class RandomUtil {

    private final static Random random = new Random();
    private final static ThreadLocal<Stack<Random>> stackLocal = new ThreadLocal<Stack<Random>>();

    public static int rnd(int n) {
        return random().nextInt(n);
    }

    public static double rnd() {
        return random().nextDouble();
    }

    /**
     * Seeds whichever Random random() returns now, so with nothing pushed it reseeds the shared
     * instance used by every thread.
     */
    public static void setSeed(final long seed) {
        random().setSeed(seed);
    }

    public static Random random() {
        final Stack<Random> stack = stackLocal.get();
        return stack == null || stack.isEmpty() ? random : stack.peek();
    }

    public static void pushThreadLocal(final Random rnd) {
        Stack<Random> stack = stackLocal.get();
        if (stack == null) {
            stack = new Stack<Random>();
            stackLocal.set(stack);
        }
        stack.push(rnd);
    }

    public static void popThreadLocal() {
        final Stack<Random> stack = stackLocal.get();
        if (stack == null || stack.isEmpty()) {
            throw new IllegalStateException("Random stack was empty");
        }

        stack.pop();
    }
}
