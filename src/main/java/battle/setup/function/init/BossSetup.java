/*
 * Places a named card type as a boss unit for the target player. onInit adds the token, marks it
 * as boss, and starts a Boss enchantment that carries the configured ap and hp buffs and the
 * selectability flag. It returns the combined effects of placement and buff, and describe gives a
 * short label for the setup.
 */
package battle.setup.function.init;

import battle.Game;
import battle.Position;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.Boss;
import battle.rule.enchantment.EnchantmentRule;
import battle.setup.function.Target;

import java.util.ArrayList;
import java.util.List;

import platform.model.entity.card.CardType;

public class BossSetup extends InitSetup {
    private final CardType cardType;
    private final Position pos;
    private final int apBuff;
    private final int hpBuff;
    private final boolean isSelectable;

    public BossSetup(Target target, String cardTypeName, int row, int col, int apBuff, int hpBuff, boolean isSelectable) {
        super(target);
        this.cardType = CardType.findByName(cardTypeName);
        this.pos = Position.get(row, col);
        this.apBuff = apBuff;
        this.hpBuff = hpBuff;
        this.isSelectable = isSelectable;
    }

    @Override
    public List<Effect> onInit(Game game) {
        List<Effect> effects = new ArrayList<>();

        effects.addAll(addUnit(game, cardType, pos));

        // modify unit and apply boss buff
        Unit unit = getPlayer(game).board.getUnit(pos);
        unit.setBoss(true);
        effects.addAll(EnchantmentRule.startbuffUnit(new Boss(apBuff, hpBuff, isSelectable), unit));

        return effects;
    }

    public String describe() {
        return "boss " + cardType.name;
    }
}
