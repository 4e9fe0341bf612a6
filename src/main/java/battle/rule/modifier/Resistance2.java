/*
 * A Resistance with a fixed armor of 2, built without a unit.
 */
package battle.rule.modifier;

public class Resistance2 extends Resistance {

	public Resistance2() {
		super(2);
	}

}
