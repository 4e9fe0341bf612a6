/*
 * Base for chat triggers: the effect class comes from the subclass's type argument, and canUse
 * applies the shared tutorial and setup checks before handing off to the subclass hook.
 */
package battle.ai.chat.rule;

import battle.Game;
import battle.effect.Effect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import platform.model.entity.Profile;
import platform.util.function.Function;

public abstract class ChatRule<T extends Effect> {

    private final Class<? extends Effect> triggerOn;
    private final Integer setupPipeId;

    public ChatRule(Map<String, Function> criteria) {
        // Subclasses must extend ChatRule directly with a concrete class type argument, since the
        // generic superclass is cast to ParameterizedType and its argument to Class.
        Type t = getClass().getGenericSuperclass();
        Type[] actualTypeArguments = ((ParameterizedType) t).getActualTypeArguments();
        triggerOn = (Class) actualTypeArguments[0];

        setupPipeId = criteria.containsKey("setupId") ? criteria.get("setupId").argAsInt(0) : null;
    }

    public final boolean canUse(Game game, Profile robot, Effect effect) {
        // Requires the exact class, so subclasses of the trigger effect do not match; this also
        // makes the cast below hold.
        if (!triggerOn.equals(effect.getClass()))
            return false;

        // In single-player tutorial games only rules tied to a setup id may fire.
        if (game.gameType() == Game.GameType.SP_TUTORIAL && setupPipeId == null)
            return false;
        
        if(setupPipeId != null && game.setupPipe().getSetupPipeId() != setupPipeId)
            return false;
            
        return canRespond(game, robot, (T)effect);
    }

    /**
     * Default accepts every effect of the trigger class.
     */
    protected boolean canRespond(Game game, Profile robot, T effect) {
        return true;
    }

    public Class getTriggerClass() {
        return triggerOn;
    }

}
