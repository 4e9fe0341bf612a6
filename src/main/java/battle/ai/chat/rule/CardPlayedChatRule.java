/*
 * Decides whether a card-play effect should trigger chat, using optional filters on who played the
 * card, its kind and its name; each filter that is absent accepts any value.
 */
package battle.ai.chat.rule;

import battle.Game;
import battle.effect.CardPlayed;

import java.util.Map;

import platform.model.entity.Profile;
import platform.util.function.Function;

public class CardPlayedChatRule extends ChatRule<CardPlayed> {

    // not required fields
    private final Boolean me;
    private final String card;
    private final String kind;

    public CardPlayedChatRule(Map<String, Function> criteria) {
        super(criteria);

        me = criteria.containsKey("me") ? criteria.get("me").argAsBool(0) : null;
        card = criteria.containsKey("card") ? criteria.get("card").argAsString(0) : null;
        kind = criteria.containsKey("kind") ? criteria.get("kind").argAsString(0) : null;
    }

    @Override
    protected boolean canRespond(Game game, Profile robot, CardPlayed effect) {
        // With me set to true, only cards owned by the robot pass; with false, only cards owned by
        // someone else.
        if (me != null && effect.card.owner.equals(robot.id()) != me)
            return false;

        // The kind is compared to the enum's text ignoring case, while the card name below must
        // match exactly.
        if (kind != null && !effect.card.type.kind.toString().equalsIgnoreCase(kind))
            return false;

        if (card != null && !effect.card.type.name.equals(card))
            return false;

        return true;
    }
}
