package battle.rule;

import battle.rule.event.EventRule;
import battle.rule.phase.PhaseRule;

import java.util.List;

/**
 * A holder of rules the rules engine evaluates: a unit or the rule container of a persistent rule.
 */
public interface IRules {

    /**
     * Set once the holder is removed; the engine then stops evaluating it.
     */
    boolean isRemoved();

    void onRemove();

    void onMainBegin(boolean isActiveTurn);

    void onMainEnd(boolean isActiveTurn);

    /**
     * Only the rules of the given phase.
     */
    List<PhaseRule> phaseRules(PhaseRule.Phase p);

    List<EventRule> eventRules();
}
