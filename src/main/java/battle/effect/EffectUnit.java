/*
 * Summarises a unit as its card type id, narrowed with shortValue(), and its token flag; it does
 * not extend Effect.
 */
package battle.effect;

import battle.Unit;

public class EffectUnit {

    public final long cardTypeId;
    public final boolean isToken;

    public EffectUnit(Unit unit) {
        this.cardTypeId = unit.card.type.id().shortValue();
        this.isToken = unit.isToken();
    }
}
