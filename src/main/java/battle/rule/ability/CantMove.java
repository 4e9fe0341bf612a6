package battle.rule.ability;

import battle.rule.Rule;

// unit can't move (as it would normally do per turn)
public class CantMove extends Rule {

}
