/*
 * Game rule with no members of its own; everything it has comes from GameRule.
 */
package battle.rule.game;

public class BypassStructures extends GameRule {

}
