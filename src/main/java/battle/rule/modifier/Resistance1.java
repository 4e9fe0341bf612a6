/*
 * A Resistance with a fixed armor of 1, built without a unit.
 */
package battle.rule.modifier;

public class Resistance1 extends Resistance {

	public Resistance1() {
		super(1);
	}

}
