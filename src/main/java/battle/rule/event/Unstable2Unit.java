/*
 * Unstable preset so the removal damage is always 2.
 */
package battle.rule.event;

public class Unstable2Unit extends Unstable {

    public Unstable2Unit() {
        super(2);
    }
}
