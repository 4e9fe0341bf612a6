/*
 * Records an idol's state as the IdolReadOnly returned by clone().
 */
package battle.effect;

import battle.Idol;
import battle.IdolReadOnly;

public class IdolUpdate extends Effect {

    private final IdolReadOnly idol;

    public IdolUpdate(Idol idol) {
        this.idol = idol.clone();
    }

}
