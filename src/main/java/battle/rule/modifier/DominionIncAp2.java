/*
 * DominionIncAp fixed to an amount of 2.
 */
package battle.rule.modifier;

import battle.rule.modifier.atoms.dominion.DominionIncAp;

public class DominionIncAp2 extends DominionIncAp {

    public DominionIncAp2() {
        super(2);
    }

}
