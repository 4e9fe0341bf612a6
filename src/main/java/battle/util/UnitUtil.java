/*
 * Spawns units onto the board and replaces a unit with another on death. The createToken overloads
 * wrap a CardType in a TokenCard and funnel into create. create either queues the request while
 * delayed unit creation is active, or picks a random empty candidate tile and calls
 * Unit.createUnit. Every path returns the resulting effects, or an empty list when nothing is
 * created now.
 */
package battle.util;

import battle.Game;
import battle.Tile;
import battle.TokenCard;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.SeedRule;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.util.LogUtil;

public class UnitUtil {

    public static List<Effect> createToken(final Game game, final CardType tokenType, Integer owner, final Tile tile) {
        return createToken(game, tokenType, owner, tile, null);
    }

    public static List<Effect> createToken(final Game game, final CardType tokenType, Integer owner, final Tile tile, IUnitCreated unitCreated) {
        // A null tile is logged with the token's name and yields an empty list.
        if (tile == null) {
            LogUtil.game.warn("Tile is null when trying to create a token " + tokenType.name);
            return Collections.emptyList();
        }

        return createToken(game, tokenType, owner, new TileSet(tile), unitCreated);
    }

    public static List<Effect> createToken(final Game game, final CardType tokenType, Integer owner, final TileSet randomCandidates) {
        return createToken(game, tokenType, owner, randomCandidates, null);
    }

    public static List<Effect> createToken(final Game game, final CardType tokenType, Integer owner, final TileSet randomCandidates, IUnitCreated unitCreated) {
        return create(game, new TokenCard(tokenType, owner), randomCandidates, unitCreated);
    }

    public static List<Effect> create(final Game game, final Card card, final TileSet randomCandidates, IUnitCreated unitCreated) {
        // Here the empty list does not mean failure: the card, candidates and callback were queued
        // on the game's delayed creation.
        if (game.delayedUnitCreation().isActive()) {
            game.delayedUnitCreation().add(game, card, randomCandidates, unitCreated);
            return Collections.emptyList();
        }

        // Occupied candidates are dropped first: of three candidates with one empty, that one is
        // always chosen, and with none empty nothing is created.
        final Tile tile = randomCandidates.filterEmpty().choice();
        if (tile == null) {
            return Collections.emptyList();
        }

        return createDirectly(game, card, tile, unitCreated);
    }

    public static List<Effect> createDirectly(final Game game, final Card card, final Tile tile, IUnitCreated unitCreated) {
        return Unit.createUnit(game, card, tile, unitCreated);
    }

    public static List<Effect> killAndSpawn(final Unit unit, final Card source, final CardType cardType) {
        return killAndSpawn(unit, source, cardType, null);
    }

    public static List<Effect> killAndSpawn(final Unit unit, final Card source, final CardType cardType, IUnitCreated unitCreated) {
        // The SeedRule carrying the new card type and callback is attached before the kill, and
        // the kill's effects are what is returned.
        unit.rules().add(new SeedRule(unit, cardType, unitCreated));
        return unit.tile().killUnit(source);
    }
}
