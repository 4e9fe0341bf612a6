/*
 * Targets one of the caster's creatures. It clears the rules of every player, draws the caster's
 * next two creatures, then kills the target and returns the kill's effects.
 */
package battle.rule.spell;

import battle.Player;
import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.CardUtil;

import java.util.List;

public class RekindledSpirit extends FriendUnitSpell {

    private static final int NumCreatures = 2;

    @Override
    public SelectableTiles selectableTiles() {
        return playerCreaturesSel();
    }

    @Override
    protected List<Effect> eval(Tile t) {
        for (Player p : game.players()) {
            p.removeRules();
        }
        for (int i = 0; i < NumCreatures; i++) {
            CardUtil.drawNextCreature(player());
        }
        // Only the kill produces effects; the rule removal and the draws add none to the result.
        return t.killUnit(card());
    }
}
