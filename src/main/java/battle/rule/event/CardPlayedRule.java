/*
 * Base for rules reacting to CardPlayed effects; subclasses supply the typed isTrigger and may use
 * isPlayer, which matches the played card's color against this unit's tile color.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.CardPlayed;
import battle.effect.Effect;

public abstract class CardPlayedRule extends EventRule {
    public CardPlayedRule() {
    }

    public CardPlayedRule(Unit unit) {
        super(unit);
    }

    protected boolean isPlayer(CardPlayed e) {
        return e.color.equals(unit().tile().color);
    }

    @Override
    public boolean isTrigger(Effect e) {
        return e instanceof CardPlayed && isTrigger(((CardPlayed) e));
    }

    protected abstract boolean isTrigger(CardPlayed e);
}
