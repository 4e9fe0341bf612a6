/*
 * Decides whether a sacrifice effect should trigger chat, optionally filtering on whether the
 * robot made the sacrifice and on the sacrifice type.
 */
package battle.ai.chat.rule;

import battle.Color;
import battle.Game;
import battle.effect.CardSacrificed;

import java.util.Map;

import platform.model.entity.Profile;
import platform.util.function.Function;

public class CardSacrificedChatRule extends ChatRule<CardSacrificed> {

    // not required fields
    private final Boolean me;
    private final String sacrificeType;

    public CardSacrificedChatRule(Map<String, Function> criteria) {
        super(criteria);

        me = criteria.containsKey("me") ? criteria.get("me").argAsBool(0) : null;
        sacrificeType = criteria.containsKey("sacType") ? criteria.get("sacType").argAsString(0) : null;
    }

    @Override
    protected boolean canRespond(Game game, Profile robot, CardSacrificed effect) {
        if (me != null) {
            // The robot's colour is inferred from whether it is the white player; the sacrifice is
            // the robot's when the colours agree, for example a robot that is not white and a
            // non-white sacrifice gives true.
            boolean robotIsWhite = game.whitePlayer().profile.equals(robot);
            boolean robotIsSacrificing = robotIsWhite == (effect.color() == Color.WHITE);

            if (me != robotIsSacrificing)
                return false;
        }

        // Compares the sacrifice type's text to the configured one, ignoring case.
        if (sacrificeType != null && !effect.sacrificeType().toString().equalsIgnoreCase(sacrificeType))
            return false;
        
        return true;
    }
}
