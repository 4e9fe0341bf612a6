/*
 * A marker effect that has no fields of its own.
 */
package battle.effect;

public class SiftClose extends Effect {

}
