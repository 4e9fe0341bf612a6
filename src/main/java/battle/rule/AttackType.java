/*
 * Five attack kinds, including an undefined value and a melee counter.
 */
package battle.rule;

public enum AttackType {
    UNDEFINED, MELEE, MELEE_COUNTER, RANGED, BALLISTIC
}
