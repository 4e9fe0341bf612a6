package battle.rule.spell;

import battle.rule.Rule;

// Placeholder rule without any behaviour of its own.
public class SurgeDummy extends Rule {

}
