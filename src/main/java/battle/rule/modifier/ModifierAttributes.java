/*
 * Marker type for the extra context passed to modify; for example, damage rules check for
 * DamageAttr.
 */
package battle.rule.modifier;

public interface ModifierAttributes {

}
