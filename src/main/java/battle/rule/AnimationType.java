/*
 * Three named animation kinds: a default one and two area animations.
 */
package battle.rule;

public enum AnimationType {
    DEFAULT, AREA_EXPLOSION, AREA_FREEZE
}
