package battle.rule.modifier;

import battle.rule.modifier.atoms.IncHp;
import battle.rule.modifier.targets.composite.FriendlyCreaturesOnSameRow;

// +1 HP for friendly creatures on the same row
public class InfantryIncHp extends Modifier {

    /**
     * The first argument picks the targets and the second gives the effect.
     */
    public InfantryIncHp() {
        super(new FriendlyCreaturesOnSameRow(), new IncHp(1));
    }

}
