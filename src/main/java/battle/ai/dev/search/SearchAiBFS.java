/*
 * Chooses a turn's actions with a width-limited breadth-first search over cloned game states.
 * Expanding a node generates the action kinds allowed by the SearchSpace and applies each one to a
 * clone. If sift cards are then available, it branches once more on each sift choice. Context
 * scores the children, and only the top few per depth, set by the SearchSpace branching, join the
 * queue. When the queue empties, the action path leading to the highest-scoring node is returned.
 */
package battle.ai.dev.search;

import battle.Game;
import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.ai.algorithm.Ai;
import battle.ai.score.ScoreEvaluator;
import battle.ai.util.AiUtil;
import battle.ai.util.CardInfos;
import battle.phase.MainGamePhase;
import battle.rule.RuleFactory;
import battle.rule.SelectableTileRule;
import battle.rule.ability.AbilityRule;
import battle.rule.ability.Move;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.message.battle.action.ActivateAbility;
import platform.message.battle.action.BattleAction;
import platform.message.battle.action.PlayCard;
import platform.message.battle.action.SacrificeCard;
import platform.message.battle.action.SiftCard;
import platform.model.entity.card.Card;

public class SearchAiBFS implements Ai {

    private final ScoreEvaluator scoreEvaluator;
    private final SearchSpace searchSpace;

    /**
     * Built on the first getActions call from the deck of the player active at that moment, then
     * reused for all later calls; sacrificeActions reads its first resource type.
     */
    private CardInfos cardInfos;

    public SearchAiBFS(ScoreEvaluator scoreEvaluator, SearchSpace searchSpace) {
        this.scoreEvaluator = scoreEvaluator;
        this.searchSpace = searchSpace;
    }

    @Override
    public boolean shouldIterate() {
        return true;
    }

    @Override
    public List<BattleAction> getActions(Game game) {
        if (cardInfos == null) cardInfos = new CardInfos(game.activePlayer().deck.getCards());

        return bfs(game);
    }

    /**
     * Nodes are taken from the front of the queue, so they are processed in insertion order, depth
     * by depth.
     */
    private List<BattleAction> bfs(Game rootGame) {
        Context ctx = new Context(rootGame, scoreEvaluator, searchSpace.getMaxDepth());
        addInitialSiftActions(rootGame, ctx);

        while (!ctx.queue.isEmpty()) {
            Node current = ctx.queue.remove(0);
            // The strict comparison keeps the earlier node on ties.
            if (current.score > ctx.best.score) {
                ctx.best = current;
            }
            // Nodes at max depth still compete for best but are not expanded: with branching {10,
            // 2, 1}, nodes at depths 0 to 2 expand and depth 3 nodes stop.
            if (current.depth == searchSpace.getMaxDepth()) continue;
            ctx.reset(current);

            for (BattleAction action : getPossibleActions(current.game)) {
                Game test = current.game.cloneForAi();
                action.handle(test);

                List<BattleAction> siftActions = siftActions(test);
                // Only children without a sift step are deduplicated by score; every sift child is
                // kept.
                if (siftActions.isEmpty()) {
                    ctx.addNode(test, Lists.newArrayList(action), true);
                } else {
                    for (BattleAction siftAction : siftActions(test)) {
                        Game siftTest = test.cloneForAi();
                        siftAction.handle(siftTest);
                        ctx.addNode(siftTest, Lists.newArrayList(action, siftAction), false);
                    }
                }
            }

            // Uses the branching of the parent's depth: children of the root at depth 0 are cut to
            // branching[0].
            ctx.pushCandidatesToQueue(searchSpace.getBranching(current.depth));
        }

        return ctx.getBestPath();
    }

    /**
     * When the active player can sift at the start, the root is taken out of the queue and its
     * sift children replace it. Best is set to the top sift child even if it scores below the
     * root, so every returned path then begins with a sift.
     */
    private void addInitialSiftActions(Game game, Context ctx) {
        List<BattleAction> siftActions = siftActions(game);
        if (siftActions.isEmpty()) return;
        Node current = ctx.queue.remove(0);
        ctx.reset(current);
        for (BattleAction siftAction : siftActions) {
            Game test = game.cloneForAi();
            siftAction.handle(test);
            ctx.addNode(test, Lists.newArrayList(siftAction), false);
        }
        ctx.pushCandidatesToQueue(searchSpace.getBranching(current.depth));
        Node siftBest = null;
        for (Node node : ctx.queue) {
            if (siftBest == null || node.score > siftBest.score) siftBest = node;
        }
        if (siftBest != null) ctx.best = siftBest;
    }

    private List<BattleAction> getPossibleActions(Game game) {
        List<BattleAction> actions = Lists.newArrayList();
        // Collections.sort is stable, so among equal scores children from earlier action kinds
        // (sacrifice, play, ability, move) rank ahead.
        if (searchSpace.contains(SearchSpace.Space.Sacrifice)) actions.addAll(sacrificeActions(game));
        if (searchSpace.contains(SearchSpace.Space.PlayCard)) actions.addAll(playActions(game));
        if (searchSpace.contains(SearchSpace.Space.Ability)) actions.addAll(abilityActions(game));
        if (searchSpace.contains(SearchSpace.Space.Move)) actions.addAll(moveActions(game));

        return actions;
    }

    private List<BattleAction> siftActions(Game game) {
        List<BattleAction> siftActions = Lists.newArrayList();
        for (Card card : game.activePlayer().siftCards()) {
            siftActions.add(new SiftCard(card.id()));
        }
        return siftActions;
    }

    private List<BattleAction> playActions(Game game) {
        List<BattleAction> actions = Lists.newArrayList();
        for (Card card : AiUtil.getPlayableCards(game.activePlayer(), 8)) {
            actions.addAll(playCardActions(game, card));
        }
        return actions;
    }

    private List<BattleAction> sacrificeActions(Game game) {
        // Casts the state handler to MainGamePhase. After a sacrifice this turn, no sacrifice
        // options are offered.
        if (((MainGamePhase) game.stateHandler()).hasSacrificed()) return Collections.emptyList();

        List<BattleAction> actions = Lists.newArrayList();
        Resources.ResourceType primary = cardInfos.getOrder().get(0);
        // Each hand card yields two options: sacrifice for cards, and sacrifice for the deck's
        // first-ordered resource.
        for (Card card : game.activePlayer().hand.getCards()) {
            actions.add(SacrificeCard.forCards(card));
            actions.add(SacrificeCard.forResource(card, primary));
        }
        return actions;
    }

    /**
     * Skips inactive and unaffordable abilities, and Move abilities, which moveActions covers. A
     * target-free ability yields one action; otherwise it yields one action per first-selection
     * tile.
     */
    private List<BattleAction> abilityActions(Game game) {
        List<BattleAction> actions = Lists.newArrayList();

        for (Unit unit : game.activePlayer().board.units()) {
            for (AbilityRule ability : unit.abilityRules()) {
                if (!ability.isActive()) continue;
                if (ability instanceof Move) continue;
                if (!game.activePlayer().resourcesAvailable.canAfford(ability.cost())) continue;

                SelectableTiles selectableTiles = ability.getSelectableTiles();

                if (selectableTiles.hasNoSelectable()) {
                    actions.add(new ActivateAbility(ability, unit));
                    continue;
                }
                for (Tile tile : selectableTiles.tiles1()) {
                    actions.add(new ActivateAbility(ability, unit, tile));
                }
            }
        }
        return actions;
    }

    private List<BattleAction> moveActions(Game game) {
        List<BattleAction> actions = Lists.newArrayList();

        for (Unit unit : game.activePlayer().board.units()) {
            Move moveAbility = unit.moveAbility();
            // Units with no move usages left, or with no reachable tile, produce no actions.
            if (moveAbility.getUsagesLeft() <= 0) continue;

            TileSet tiles = moveAbility.getSelectableTiles().tiles1();
            if (tiles.isEmpty()) continue;

            for (Tile to : tiles) {
                actions.add(new ActivateAbility(moveAbility, unit, to));
            }
        }
        return actions;
    }

    /**
     * Unit cards may go on any empty tile of the active player's board; other cards use their
     * selectable-tile rule.
     */
    private List<BattleAction> playCardActions(Game game, Card card) {
        TileSet tiles1, tiles2;
        if (card.isUnit()) {
            tiles1 = game.activePlayer().board.emptyTiles();
            tiles2 = null;

        } else {
            SelectableTileRule sr = RuleFactory.createSelectableTileRuleFor(game, card);
            SelectableTiles st = sr.getSelectableTiles();
            tiles1 = st.tiles1();
            tiles2 = st.tiles2();
        }

        // A required second selection with no tiles makes the card unplayable here.
        if (tiles2 != null && tiles2.isEmpty()) {
            return Collections.emptyList();
        }

        // A null first selection means the card needs no target, so it yields a single untargeted
        // play.
        if (tiles1 == null) {
            return Lists.newArrayList(new PlayCard(card, null, null));
        }

        List<BattleAction> actions = Lists.newArrayList();
        for (Tile tile1 : tiles1) {
            // Only the first tile is enumerated; the second is taken from TileSet.choice() for
            // each play.
            Tile tile2 = tiles2 != null ? tiles2.choice() : null;
            actions.add(new PlayCard(card, tile1, tile2));
        }
        return actions;
    }
}
