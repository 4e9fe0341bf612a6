/*
 * Decides whether a unit-damage effect should trigger chat, filtering by whose unit was hit,
 * killing blow, source and target card names and damage type.
 */
package battle.ai.chat.rule;

import battle.Game;
import battle.effect.DamageUnit;
import battle.rule.DamageType;

import java.util.Map;

import platform.model.entity.Profile;
import platform.util.function.Function;

public class DamageUnitChatRule extends ChatRule<DamageUnit> {

    // required fields
    private final boolean own;

    // not required fields
    private final Boolean kill;
    private final String source;
    private final String target;
    private final DamageType damageType;

    public DamageUnitChatRule(Map<String, Function> criteria) {
        super(criteria);

        // The "me" criterion is required: get() is used without a presence check, so a rule
        // without it cannot be built.
        own = criteria.get("me").argAsBool(0);
        kill = criteria.containsKey("kill") ? criteria.get("kill").argAsBool(0) : null;
        source = criteria.containsKey("source") ? criteria.get("source").argAsString(0) : null;
        target = criteria.containsKey("target") ? criteria.get("target").argAsString(0) : null;
        // The configured name is upper-cased before the enum lookup, so "fire" and "FIRE" both
        // work, while an unknown name makes valueOf throw.
        damageType = criteria.containsKey("damageType") ? DamageType.valueOf(criteria.get("damageType").argAsString(0).toUpperCase()) : null;
    }

    @Override
    protected boolean canRespond(Game game, Profile robot, DamageUnit effect) {
        // Effects with zero or negative damage never trigger chat.
        if (effect.amount <= 0)
            return false;
        if (kill != null && effect.kill != kill)
            return false;
        if (source != null && !effect.sourceCard.type.name.equals(source))
            return false;
        if (target != null && !effect.targetUnit.card.type.name.equals(target))
            return false;
        if (damageType != null && damageType != effect.damageType)
            return false;

        Profile targetProfile = effect.targetUnit.player().profile;
        // Damage from a card to a unit of the same owner never triggers, whichever side it is on.
        if (effect.sourceCard.owner.equals(targetProfile.id()))
            return false;
        
        // With own true the rule fires when the robot's unit was hit; with false, when the other
        // player's unit was.
        return targetProfile.equals(robot) == own;
    }
}
