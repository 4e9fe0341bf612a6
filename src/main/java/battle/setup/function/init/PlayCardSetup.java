/*
 * Plays a named card during setup as if the caster player cast it onto a tile on the target
 * player's board. onInit wraps the card in a token owned by the caster and builds its
 * selectable-tile rule. It initialises that rule against the caster's opponent and validates the
 * chosen tile against the rule's target area. It returns the effects of evaluating the play
 * through the rules engine.
 */
package battle.setup.function.init;

import battle.Game;
import battle.GameUtil;
import battle.Player;
import battle.TokenCard;
import battle.effect.Effect;
import battle.rule.RuleFactory;
import battle.rule.SelectableTileRule;
import battle.setup.function.Target;

import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;
import platform.util.TileValidationUtil;

public class PlayCardSetup extends InitSetup {
    private final String buffName;
    private final CardType cardType;
    private final Target caster;
    private final int row;
    private final int col;

    /**
     * Defaults the caster to the target, so the card is cast onto the caster's own board.
     */
    public PlayCardSetup(Target target, String cardTypeName, int row, int col) {
        this(target, cardTypeName, row, col, target);
    }

    public PlayCardSetup(Target target, String cardTypeName, int row, int col, Target caster) {
        super(target);
        this.caster = caster;
        this.buffName = cardTypeName;
        this.cardType = CardType.findByName(cardTypeName);

        // These two card names are rejected outright at construction.
        if (cardType.name.equals("Pother") || cardType.name.equals("Rumble")) {
            throw new platform.util.IllegalStateException("Can not use card in playCard: " + cardType.name);
        }

        this.row = row;
        this.col = col;
    }

    public String describe() {
        return buffName;
    }

    @Override
    public List<Effect> onInit(Game game) {
        Player caster = game.setupPipe().getPlayer(this.caster);
        TokenCard tc = new TokenCard(cardType, caster.profile.id());
        SelectableTileRule rule = RuleFactory.createSelectableTileRuleFor(game, tc);
        rule.init(game, caster, GameUtil.opponentFor(caster), tc);
        DataMap dm = new DataMap(getPlayer(game).board.tileFor(row, col), null);
        TileValidationUtil.validate(game, rule.dataInfo(), dm, rule.targetArea());
        return game.rulesEngine().evalPlayCard(tc, rule, dm);
    }
}
