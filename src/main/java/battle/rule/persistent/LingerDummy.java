/*
 * Holds a linger amount for descriptions and maps the infinite case to Integer.MAX_VALUE, as
 * Linger does.
 */
package battle.rule.persistent;

import battle.rule.desc.AmountDummy;

public class LingerDummy extends AmountDummy {

    public LingerDummy(int amount) {
        super(amount);
    }

    public LingerDummy(Infinite infinite) {
        super(Integer.MAX_VALUE);
    }
}
