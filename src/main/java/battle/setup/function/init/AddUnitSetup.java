/*
 * Places one token unit of a named card type at a fixed board position for the target player when
 * the game is initialised; the card type and Position are resolved once here and reused by every
 * onInit call.
 */
package battle.setup.function.init;

import battle.Game;
import battle.Position;
import battle.effect.Effect;
import battle.setup.function.Target;

import java.util.List;

import platform.model.entity.card.CardType;

public class AddUnitSetup extends InitSetup {
    private final CardType cardType;
    private final Position pos;

    public AddUnitSetup(Target target, String cardTypeName, int row, int col) {
        super(target);
        this.cardType = CardType.findByName(cardTypeName);
        this.pos = Position.get(row, col);
    }

    @Override
    public List<Effect> onInit(Game game) {
        return addUnit(game, cardType, pos);
    }

    /**
     * Exposed so subclasses can locate the unit this setup placed.
     */
    protected Position getPos() {
        return pos;
    }
}
