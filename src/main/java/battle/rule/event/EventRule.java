/*
 * Base for rules bound to one unit that react to game effects: isTrigger tests an effect, and eval
 * returns the effects to apply in response. The unit and the inherited game field are set only by
 * init, so a rule built with the no-arg constructor must be initialised before unit() or tile() is
 * used.
 */
package battle.rule.event;

import battle.Game;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.Rule;

import java.util.List;

public abstract class EventRule extends Rule {

    private Unit unit;

    public EventRule(){

    }

    public EventRule(Unit unit){
        init(unit);
    }

    public final void init(Unit unit){
        init(unit.game(),unit);
    }

    public final void init(Game game,Unit unit){
        this.game=game;
        this.unit=unit;
    }

    /**
     * Accepts any unit by default; subclasses such as Haste narrow it.
     */
    public boolean canApplyTo(Unit unit){
        return true;
    }

    public abstract boolean isTrigger(Effect e);

    /**
     * False unless a subclass overrides it.
     */
    public boolean triggerAfterDeath(){
        return false;
    }

    public abstract List<Effect> eval(Effect trigger);

    protected Unit unit() {
        return unit;
    }

    protected Tile tile() {
        return unit.tile();
    }

}
