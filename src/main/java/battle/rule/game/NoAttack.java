/*
 * Final game rule with no members; everything it has comes from GameRule.
 */
package battle.rule.game;

public final class NoAttack extends GameRule {

}
