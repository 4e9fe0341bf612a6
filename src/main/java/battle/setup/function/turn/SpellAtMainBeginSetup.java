/*
 * Casts a named spell for one side at a fixed interval of rounds. onMainBegin first checks that
 * the caster is the active player, then derives a round number from the turn counter. Only on
 * matching rounds does it build a token card and ask the rule factory for that card's
 * tile-selection rule. It then picks targets automatically through getDataMap, validates them and
 * passes the play to the rules engine. Missing or invalid targets yield no effects, while any
 * exception on that path is rethrown as an IllegalStateException. describe renders the same
 * interval as text.
 */
package battle.setup.function.turn;

import battle.Game;
import battle.Player;
import battle.Tile;
import battle.TokenCard;
import battle.effect.Effect;
import battle.rule.RuleFactory;
import battle.rule.SelectableTileRule;
import battle.setup.function.Target;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;
import platform.util.TileValidationUtil;

/** Casts a spell at the beginning of a certain round. */
public class SpellAtMainBeginSetup extends MainBeginSetup {

    private final String spellName;
    private final Target caster;
    /**
     * Interval in rounds; the constructor rejects values below 1, which also keeps the modulo in
     * onMainBegin from dividing by zero.
     */
    private final int everyRound;
    private final CardType cardType;

    private final int adjustRound;

    public SpellAtMainBeginSetup(Target caster, String spellName, int everyRound) {
        super(caster);
        if (everyRound < 1) {
            throw new IllegalArgumentException("For the spell function, the everyRound argument must be 1 or greater.");
        }
        this.caster = caster;
        this.spellName = spellName;
        this.everyRound = everyRound;
        cardType = CardType.findByName(spellName);
        this.adjustRound = caster == Target.P1 ? 0 : 1;
    }

    @Override
    public List<Effect> onMainBegin(Game game) {
        Player caster = game.setupPipe().getPlayer(this.caster);
        if (caster != game.activePlayer()) {
            return Collections.emptyList();
        }
        // Offset is 0 for P1 and 1 for any other target. With everyRound 2 for P1, turn 4 gives
        // 4/2-0 = 2, a multiple of 2, so the spell is cast, and turn 6 gives 3, so it is skipped;
        // for another target, turn 5 gives 5/2-1 = 1, which is also skipped.
        int round = game.getTurn()/2 - adjustRound;
        if (round % everyRound != 0) {
            return Collections.emptyList();
        }
        List<Effect> effects = Lists.newArrayList();

        try {
            TokenCard card = new TokenCard(this.cardType, caster.profile.id());
            SelectableTileRule rule = RuleFactory.createSelectableTileRuleFor(game, card);

            DataMap dataMap = getDataMap(rule);
            if (dataMap == null) return effects;
            if (!TileValidationUtil.validateNoThrow(game, rule.dataInfo(), dataMap, rule.targetArea())) {
                return effects;
            }
            effects.addAll(game.rulesEngine().evalPlayCard(card, rule, dataMap));
            return effects;

        } catch (Exception e) {
            throw new IllegalStateException("SpellSetup failed: ", e);
        }
    }

    /**
     * Chooses targets without player input through choice(); removing the first pick from the
     * second set keeps two targets distinct. Returns null when a needed set offers no tile, so the
     * spell is skipped, and returns a map with both tiles null when the rule needs no tile.
     */
    private DataMap getDataMap(SelectableTileRule rule) {
        SelectableTiles tiles = rule.getSelectableTiles();
        Tile t1 = null, t2 = null;
        if (tiles.hasOneSelectable()) {
            t1 = tiles.tiles1().choice();
            if (t1 == null) return null;
        } else if (tiles.hasTwoSelectable()) {
            t1 = tiles.tiles1().choice();
            if (t1 == null) return null;
            tiles.tiles2().remove(t1);
            t2 = tiles.tiles2().choice();
            if (t2 == null) return null;
        }
        return new DataMap(t1,t2);
    }

    @Override
    public String describe() {
        String d = "- Every " + getOrdinal(everyRound) + "round ";
        if (this.caster == Target.P1) {
            d += "you ";
        } else {
            d += "your opponent ";
        }
        d += "cast " + spellName + ".";
        return d;
    }

    /**
     * Returns an ordinal prefix ending in a space, or an empty string for 1 so describe reads
     * "Every round"; 2 and 3 get nd and rd, and every other value gets th, e.g. 4 gives "4th ".
     */
    public static String getOrdinal(int i) {
        if (i == 1) {
            return "";
        } else if (i == 2) {
            return "2nd ";
        } else if (i == 3) {
            return "3rd ";
        } else {
            return i + "th ";
        }
    }


}
