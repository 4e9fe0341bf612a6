/*
 * Records a unit's ac changing from one value to another.
 */
package battle.effect;

import battle.Unit;

import platform.message.SkipInMessage;

@SkipInMessage
public class UnitAcModified extends Effect {

    public final transient Unit unit;
    public final int from, to;

    public UnitAcModified(Unit unit, int from, int to) {
        this.unit = unit;
        this.from = from;
        this.to = to;
    }
    
    public int diff(){
        // Positive when ac rose: 2 to 5 gives 3, and 5 to 2 gives -3.
        return to-from;
    }
}
