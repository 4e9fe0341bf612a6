/*
 * Counts down a fixed budget of uses: use() spends one and reports success, canUse() checks for
 * any left, and reset() restores the constructor's count.
 */
package battle.rule;

    public class UseCounter {
    private int maxUsages;
    private int usesLeft;

    public UseCounter(int count) {
        maxUsages = count;
        usesLeft = count;
    }


    public boolean use() {
        if (usesLeft == 0) return false;
        usesLeft--;
        return true;
    }

    public boolean canUse() {
        return usesLeft > 0;
    }

    public void reset() {
        usesLeft = maxUsages;
    }

    public static UseCounter once() {
        return new UseCounter(1);
    }

}
