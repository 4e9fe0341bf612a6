package battle.rule.desc;

import battle.rule.Rule;

/**
 * Rule without behaviour; the card only shows its description.
 */
public class Text extends Rule {
}
