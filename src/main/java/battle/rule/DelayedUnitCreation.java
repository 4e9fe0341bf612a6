package battle.rule;

import battle.Game;
import battle.Tile;
import battle.effect.Effect;
import battle.util.IUnitCreated;
import battle.util.TileSet;
import battle.util.UnitUtil;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

import platform.model.entity.card.Card;

/**
 * While active, unit creations are queued instead of done at once; the rules engine creates them
 * later, one by one.
 */
public class DelayedUnitCreation {

    /**
     * Only a flag for callers; add queues whether or not it is set.
     */
    private boolean isActive;
    /**
     * First in, first out, so units are created in the order they were queued.
     */
    private final Queue<UnitTokenInfo> unitTokens = new ArrayDeque<>();

    public void start() {
        isActive = true;
    }

    public void stop() {
        isActive = false;
    }

    public boolean isActive() {
        return isActive;
    }

    public void add(Game game, Card card, TileSet randomCandidates, IUnitCreated unitCreated) {
        unitTokens.add(new UnitTokenInfo(game, card, randomCandidates, unitCreated));
    }

    /**
     * The live queue; callers take tokens from it directly.
     */
    public Queue<UnitTokenInfo> getUnitTokens() {
        return unitTokens;
    }

    /**
     * A queued creation; the tile is chosen among the candidates that are empty when it is created.
     */
    public static class UnitTokenInfo {
        private final Game game;
        private final Card card;
        private final TileSet randomCandidates;
        private final IUnitCreated unitCreated;

        public UnitTokenInfo(Game game, Card card, TileSet randomCandidates, IUnitCreated unitCreated) {
            this.game = game;
            this.card = card;
            this.randomCandidates = randomCandidates;
            this.unitCreated = unitCreated;
        }

        public List<Effect> tryCreate() {
            // Empty tiles are picked at creation time, so tiles filled since queueing are skipped.
            Tile tile = randomCandidates.filterEmpty().choice();
            if (tile == null) {
                // No empty candidate means this unit is not created and no effects result.
                return Collections.emptyList();
            }
            return UnitUtil.createDirectly(game, card, tile, unitCreated);
        }
    }
}
