/*
 * Builds the random theme for one side of a generated tower level and uses it to pick cards and
 * place units. A theme draws one resource type and, half the time, one unit sub type; every card
 * lookup then keeps only public cards that cost that resource, or any card when the resource is
 * SPECIAL. Units are placed by cloning the game for every board position, playing the card on the
 * clone, scoring the result and then playing the card for real on the best free tile. The shared
 * Random is read in every draw, so the order of calls decides which values each draw gets.
 */
package platform.service.tower;

import battle.Color;
import battle.Game;
import battle.Player;
import battle.Position;
import battle.Resources;
import battle.Tile;
import battle.TokenCard;
import battle.Unit;
import battle.ai.factory.DefaultAiFactory;
import battle.ai.score.ScoreEvaluator;
import battle.rule.RuleFactory;
import battle.rule.SelectableTileRule;
import battle.setup.function.Target;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import platform.message.battle.action.PlayCard;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.card.CardTypeCache;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.deck.DeckInfo;
import platform.util.DeckUtil;

public class Theme {

    /**
     * Side the theme builds for; it selects the player in every game this class touches.
     */
    private final Target target;

    private final Random random;

    /**
     * Resource every chosen card must cost, except SPECIAL, which lets any card through.
     */
    private final Resources.ResourceType resourceType;

    /**
     * Holds zero or one sub type; when empty, units are drawn from all units of the resource.
     */
    private final Set<CardType.SubType> unitSubTypes = new HashSet<>();

    /**
     * Scores clone positions in getBestTile, using 10 as both the evaluator and prediction-module
     * argument.
     */
    private final ScoreEvaluator scoreEval;

    /**
     * Unit type cached between createUnit calls when there is no sub-type theme.
     */
    private CardType unitType;

    public Theme(Target target, Random random) {
        this.target = target;
        this.random = random;

        scoreEval = new ScoreEvaluator(10, DefaultAiFactory.createPredictionModules(10));
        DefaultAiFactory.addFitnessFunctions(scoreEval);

        // Scales a draw in [0,1) to a uniform index; with four types, a draw of 0.6 gives index 2.
        int resourceTypeIndex = (int) (random.nextDouble() * Resources.ResourceType.values().length);
        this.resourceType = Resources.ResourceType.values()[resourceTypeIndex];
        // Truncation of a value below 2 gives 0 or 1, so at most one sub type is added.
        int unitTypes = (int) (2 * random.nextDouble());
        for (int i = 0; i < unitTypes; i++) {
            unitSubTypes.add(getRandomUnitSubType(resourceType));
        }

    }

    public String describe() {
        return "Target: " + target.toString() + "\nResource: " + resourceType + "\nUnit sub type: " + unitSubTypes;
    }

    public Target getTarget() {
        return target;
    }

    public boolean hasUnitTheme() {
        return !unitSubTypes.isEmpty();
    }

    /**
     * Picks at random, by name, one of the profile's decks whose leading resource matches the
     * theme, or any deck for SPECIAL; null when the profile has no decks.
     */
    public String getDeckName(Profile profile) {
        List<DeckInfo> decks = DeckEntity.findDeckInfoFor(profile);
        if(decks.isEmpty()) {
            return null;
        }
        List<DeckInfo> candidates = Lists.newArrayList();
        for(DeckInfo di : decks) {
            List<Resources.ResourceType> types = DeckUtil.getResourcesInOrder(di.resources);
            if(resourceType == Resources.ResourceType.SPECIAL || types.get(0) == resourceType) {
                candidates.add(di);
            }
        }
        // If no deck matched, there is no deck name to give.
        if(candidates.isEmpty()) {
            return null;
        }
        // Each draw from the shared Random here also shifts every later draw.
        int index = (int)(random.nextDouble() * candidates.size());
        return candidates.get(index).name;
    }

    /**
     * Returns the placed unit, or null when no tile accepts the card or the unit does not survive
     * being played.
     */
    public Unit createUnit(Game game, boolean boss) {
        CardType ct;
        if (hasUnitTheme()) {
            ct = getCardType(unitSubTypes);
        } else {
            // Without a sub-type theme all normal units share one type; a boss draws a new type
            // and also replaces the cached one for the units that follow.
            if (unitType == null || boss) {
                unitType = getAnyUnit();
            }
            ct = unitType;
        }
        Tile tile = getBestTile(game, ct);
        if (tile == null) {
            return null;
        }
        return createUnit(game, tile, ct);

    }

    /**
     * Plays the card as a token for the target player directly in the given game, so the unit
     * stays on that game's board.
     */
    public Unit createUnit(Game game, Tile tile, CardType ct) {
        Player player = game.setupPipe().getPlayer(target);
        Card card = new TokenCard(ct, player.profile.id());
        SelectableTileRule rule = RuleFactory.createSelectableTileRuleFor(game, card);
        PlayCard action = new PlayCard(card, tile, null);
        game.rulesEngine().evalPlayCard(card, rule, action.data);
        // The given tile may be a clone's (getBestTile), so the placed unit is read from this game.
        tile = action.data.tile1(game);
        if (tile.unit() == null || tile.unit().isDestroyed()) {
            return null;
        }
        return tile.unit();
    }

    /**
     * Picks a random public spell for the resource, leaving out spells whose selectable tiles
     * report hasOneSelectable for this player.
     */
    public CardType getAnySpell(Game game) {
        Player player = game.setupPipe().getPlayer(target);
        List<CardType> candidates = Lists.newArrayList();
        for(CardType ct : CardTypeCache.allPublic()) {
            if (ct.isSpell() && ( (resourceType == Resources.ResourceType.SPECIAL || ct.cost().get(resourceType) != 0))) {
                SelectableTileRule sr = RuleFactory.createSelectableTileRuleFor(game, new TokenCard(ct, player.profile.id()));
                if (sr.getSelectableTiles().hasOneSelectable()){
                   continue;
               }
              candidates.add(ct);
            }
        }
        // With no candidate, nextInt(0) throws IllegalArgumentException.
        return Lists.newArrayList(candidates).get(random.nextInt(candidates.size()));
    }

    public CardType getAnyEnchantment() {
        List<CardType> candidates = Lists.newArrayList();
        for(CardType ct : CardTypeCache.allPublic()) {
           // Same resource filter as the other lookups, without the board test used for spells.
           if (ct.isEnchantment() && ( (resourceType == Resources.ResourceType.SPECIAL || ct.cost().get(resourceType) != 0))) {
              candidates.add(ct);
            }
        }
        return Lists.newArrayList(candidates).get(random.nextInt(candidates.size()));
    }

    /**
     * Memorial units are never picked.
     */
    private CardType getAnyUnit() {
        List<CardType> candidates = Lists.newArrayList();
        for(CardType ct : CardTypeCache.allPublic()) {
           if (ct.isUnit() && ( (resourceType == Resources.ResourceType.SPECIAL || ct.cost().get(resourceType) != 0)) &&
                    !ct.isSubType(CardType.SubType.Memorial)) {
              candidates.add(ct);
            }
        }
        return Lists.newArrayList(candidates).get(random.nextInt(candidates.size()));
    }

    /**
     * Any non-spell matching the resource and a theme sub type qualifies; a card is added once per
     * matching sub type, so matching two doubles its chance.
     */
    private CardType getCardType(Set<CardType.SubType> subTypes) {
        List<CardType> candidates = Lists.newArrayList();
        for (CardType ct : CardTypeCache.allPublic()) {
            if (!ct.isSpell() && ((resourceType == Resources.ResourceType.SPECIAL || ct.cost().get(resourceType) != 0))
                    && !ct.isSubType(CardType.SubType.Memorial)) {
                for (CardType.SubType st : subTypes) {
                    if (ct.isSubType(st)) {
                        candidates.add(ct);
                    }
                }
            }
        }
        return Lists.newArrayList(candidates).get(random.nextInt(candidates.size()));
    }

    /**
     * Pools the sub types of every matching non-Memorial unit, so a type carried by many cards is
     * still one entry; null when none qualify.
     */
    private CardType.SubType getRandomUnitSubType(Resources.ResourceType resourceType) {
        Set<CardType.SubType> candidates = Sets.newHashSet();
        for (CardType ct : CardTypeCache.allPublic()) {
            if (ct.isUnit() && ((resourceType == Resources.ResourceType.SPECIAL || ct.cost().get(resourceType) != 0))
                    && !ct.isSubType(CardType.SubType.Memorial)) {
                candidates.addAll(ct.subTypes());
            }
        }
        if (candidates.isEmpty()){
            return null;
        }
        return Lists.newArrayList(candidates).get(random.nextInt(candidates.size()));
    }

    /**
     * Returns a tile of a clone, not of the given game, which is why createUnit reads the tile
     * back from its own game.
     */
    private Tile getBestTile(Game game, CardType cardType) {
        Player player = game.setupPipe().getPlayer(target);
        Profile profile = player.profile;
        Color color = player.board.color;
        Card card = new TokenCard(cardType, profile.id());
        Tile bestTile = null;
        // Starts below every finite score, so the first surviving placement is always taken.
        double bestScore = - Double.MAX_VALUE;
        for(Position p : Position.all()) {
            // A fresh clone per position keeps each trial placement from seeing the previous one.
            Game testGame = game.cloneForAi();
            SelectableTileRule rule = RuleFactory.createSelectableTileRuleFor(testGame, card);
            Player testPlayer = (color == Color.WHITE) ? testGame.whitePlayer() : testGame.blackPlayer();
            Tile tile = testPlayer.board.tileFor(p);
            if (tile.isOccupied()) {
                continue;
            } else if (cardType.isStructure() && (!testPlayer.unitFilter().structures().onRow(tile.position.row).isEmpty() || p.column == 2)) {
                continue;
            }
            // The placement only counts if the unit total grows by at least one, meaning the
            // played unit was not destroyed on entry.
            int expectedUnits = testGame.allUnits().size() + 1;

            PlayCard action = new PlayCard(card, tile, null);
            testGame.rulesEngine().evalPlayCard(card, rule, action.data);
            double score = scoreEval.ocillateOverwriteGame(testGame, color);
            if (expectedUnits <= testGame.allUnits().size() && score > bestScore) {
                bestTile = tile;
                bestScore = score;
            }
        }
        return bestTile;
    }
}
