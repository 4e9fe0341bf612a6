package battle.rule;

/**
 * Marks a modifier rule that is applied before the others.
 */
public interface EarlyEvaluation {
}
