/*
 * Base for attacks that have a TargetArea. canOverride(Unit) reports whether this rule would
 * replace any other attack-phase rule of the unit, by asking the per-rule canOverride, which
 * refuses by default.
 */
package battle.rule.attack;

import battle.Unit;
import battle.rule.TargetArea;
import battle.rule.phase.AttackPhaseRule;
import battle.rule.phase.PhaseRule;

public abstract class AttackRule extends AttackPhaseRule {
    public abstract TargetArea targetArea();


    public boolean canOverride(Unit unit) {
        for (PhaseRule pr : unit.phaseRules(PhaseRule.Phase.ATTACK)) {
            // Rules of this rule's own class are skipped, so a second copy never counts. Every
            // other ATTACK-phase rule must be an AttackPhaseRule for the cast below.
            if (pr.getClass().equals(this.getClass()))
                continue;
            if (canOverride((AttackPhaseRule)pr))
                return true;
        }
        return false;
    }


    public boolean canOverride(AttackPhaseRule attackRule) {
        return false;
    }

}
