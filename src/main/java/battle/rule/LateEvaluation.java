package battle.rule;

/**
 * Marks a modifier rule that is applied after the others.
 */
public interface LateEvaluation {
}
