package battle.rule.attack;

import battle.rule.Rule;

/**
* Marker rule without behaviour of its own.
*/
public class AttackGooCatapultDummy extends Rule {
}
