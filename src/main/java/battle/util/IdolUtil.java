/*
 * Looks up idols on a player's board, either at random or by lane. The idol array is indexed by
 * the unit's row. That row picks the friendly idol on the unit's own board and the opposing idol
 * at the same index on the opponent's board.
 */
package battle.util;

import battle.Game;
import battle.GameUtil;
import battle.Idol;
import battle.IdolReadOnly;
import battle.Player;
import battle.Unit;

import com.google.common.collect.Lists;

import java.util.List;

public class IdolUtil {

    public static Idol getRandomLivingIdolFor(final Player player) {
        final List<Idol> aliveIdols = Lists.newArrayList();

        for (Idol idol : player.board.idols()) {
            // Idols at hp zero or below count as dead; null is returned when none live, otherwise
            // one is chosen uniformly through RandomUtil, so any pushed thread-local Random
            // applies.
            if (idol.hp() > 0) {
                aliveIdols.add(idol);
            }
        }

        if (aliveIdols.isEmpty()) {
            return null;
        } else {
            return aliveIdols.get(RandomUtil.rnd(aliveIdols.size()));
        }
    }

    public static Idol getFriendlyIdolFor(final Unit unit) {
        return unit.tile().board.idols()[unit.tile().position.row];
    }

    public static Idol getOpposingIdolFor(final Unit unit) {
        final int index = unit.tile().position.row;
        return GameUtil.opponentFor(unit).board.idols()[index];
    }

    public static Idol getIdol(final Game game, final IdolReadOnly idol) {
        return game.playerFor(idol.color()).board.idols()[idol.position()];
    }
}
