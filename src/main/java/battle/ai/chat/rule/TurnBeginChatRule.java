/*
 * Fires on a turn-begin effect when the game's current turn equals the configured turn number.
 */
package battle.ai.chat.rule;

import battle.Game;
import battle.effect.TurnBegin;

import java.util.Map;

import platform.model.entity.Profile;
import platform.util.function.Function;

public class TurnBeginChatRule extends ChatRule<TurnBegin> {

    // required fields
    private final Integer turn;

    public TurnBeginChatRule(Map<String, Function> criteria) {
        super(criteria);

        turn = criteria.containsKey("turn") ? criteria.get("turn").argAsInt(0) : null;
    }

    @Override
    protected boolean canRespond(Game game, Profile robot, TurnBegin effect) {
        // Reads the turn from the game rather than from the effect.
        return game.getTurn() == turn;
    }
}
