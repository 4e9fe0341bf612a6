/*
 * Decides whether the game-end effect should trigger chat, optionally only when the robot won or
 * only when it lost.
 */
package battle.ai.chat.rule;

import battle.Game;
import battle.effect.EndGame;

import java.util.Map;

import platform.model.entity.Profile;
import platform.util.function.Function;

public class EndGameChatRule extends ChatRule<EndGame> {

    // not required fields
    private Boolean win;

    public EndGameChatRule(Map<String, Function> criteria) {
        super(criteria);

        win = criteria.containsKey("win") ? criteria.get("win").argAsBool(0) : null;
    }

    @Override
    protected boolean canRespond(Game game, Profile robot, EndGame effect) {
        if (win != null) {
            // Compares the winning player's profile to the robot; without a win criterion every
            // game end matches.
            Profile winner = game.winner().profile;
            boolean isWinner = winner.equals(robot);

            if (isWinner != win)
                return false;
        }

        return true;
    }
}
