/*
 * Decides whether an ability activation should trigger chat, with optional filters on whose unit
 * used it and on the ability name.
 */
package battle.ai.chat.rule;

import battle.Game;
import battle.effect.UnitActivateAbility;

import java.util.Map;
import java.util.Objects;

import platform.model.entity.Profile;
import platform.util.function.Function;

public class UnitActivateAbilityChatRule extends ChatRule<UnitActivateAbility> {
    // not required fields
    private final Boolean me;
    private final String name;

    public UnitActivateAbilityChatRule(Map<String, Function> criteria) {
        super(criteria);

        me = criteria.containsKey("me") ? criteria.get("me").argAsBool(0) : null;
        name = criteria.containsKey("name") ? criteria.get("name").argAsString(0) : null;
    }

    @Override
    protected boolean canRespond(Game game, Profile robot, UnitActivateAbility effect) {
        // Ownership comes from the player of the board the activating tile sits on; Objects.equals
        // keeps the comparison working if either id is null.
        if (me != null && Objects.equals(effect.tile().board.player.profile.id(), robot.id()) != me)
            return false;
        
        // The ability name is matched ignoring case.
        if (name != null && !name.equalsIgnoreCase(effect.name()))
            return false;
        
        return true;
    }
}
