/*
 * Base for rules a player resolves by picking tiles. init binds the game, owner, opponent and card
 * and builds the SelectableAttr passed to modifier rules, so it must run before anything else.
 * Subclasses supply evaluate and may override selectableTiles, targetArea and targetAreaGroups;
 * getSelectableTiles filters candidate tiles through SELECTABLE modifiers when the target area is
 * a tile target, and evaluateSelected records a SelectedTiles effect ahead of evaluate's own
 * effects. The protected helpers build candidate sets from the whole game, the owner's board or
 * the opponent's board.
 */
package battle.rule;

import battle.Game;
import battle.Player;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.SelectedTiles;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.attributes.SelectableAttr;
import battle.update.DataInfo;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.util.DataMap;

public abstract class SelectableTileRule extends Rule {

    private Player player;
    private Player opponent;
    private Card card;
    private ModifierAttributes selectableAttr;

    /**
     * Owner and opponent are fixed here; a later change of active player does not affect this
     * rule.
     */
    public final void init(Game game, Player player, Player opponent, Card card){
        this.game = game;
        this.player = player;
        this.opponent = opponent;
        this.card = card;
        this.selectableAttr = new SelectableAttr(this);
    }

    abstract protected List<Effect> evaluate(DataMap data);

    /**
     * The SelectedTiles effect comes first so it precedes every effect of the evaluation.
     */
    public final List<Effect> evaluateSelected(DataMap data){
        List<Effect> effects = Lists.newArrayList();
        effects.add(new SelectedTiles(card(), player().board.color, DataMap.tiles(game, data), targetArea()));
        effects.addAll(evaluate(data));
        return effects;    
    }

    /**
     * Both tile groups are filtered separately; a null group stays null.
     */
    public final SelectableTiles getSelectableTiles(){
        SelectableTiles s = selectableTiles();
        return new SelectableTiles(filterSelectable(s.tiles1()), filterSelectable(s.tiles2()));    	
    }

    /**
     * Default candidates are all tiles holding a unit.
     */
    protected SelectableTiles selectableTiles(){
        return allUnitsSel();
    }

    /**
     * When the target area is not a tile target the set is returned unfiltered; otherwise a tile
     * stays only if canSelect accepts its unit, so empty tiles always stay.
     */
    private TileSet filterSelectable(TileSet tiles){
        if(tiles == null){
            return null;
        }
        TargetArea area = targetArea();
        if(!area.isTileTarget()){
            return tiles;
        }
        TileSet selectable = new TileSet();
        for(Tile t : tiles){
            if(canSelect(t.unit())){
                selectable.add(t);
            }
        }
        return selectable;
    }

    /**
     * Starts from 1 and lets SELECTABLE modifier rules change it; the unit is selectable while the
     * result is above zero, so a modifier returning 0 hides it.
     */
    protected boolean canSelect(Unit unit){
        return unit == null || //unit == null, when it is possible to create a unit at this tile (selectable)
                game.rulesEngine().applyModifierRulesFor(ModifierType.SELECTABLE, selectableAttr, unit, 1) >0;
    }
    /**
     * Same test against AFFECTABLE modifiers; it is not used for filtering here and is left for
     * subclasses.
     */
    protected boolean canAffect(Unit unit){
        return unit == null || //unit == null, when it is possible to create a unit at this tile (selectable)
                game.rulesEngine().applyModifierRulesFor(ModifierType.AFFECTABLE, selectableAttr, unit, 1) > 0;
    }

    public TargetArea targetArea(){
        return TargetArea.UNDEFINED;
    }

    public final DataInfo dataInfo(){
        return new DataInfo(getSelectableTiles(), targetArea(), targetAreaGroups());
    }

    /**
     * Null by default, meaning no grouping of target areas.
     */
    protected Set<TileSet> targetAreaGroups(){
        return null;
    }

    public Card card(){
        return card;   
    }
    public Player player(){
        return player;
    }
    protected Player opponent(){
        return opponent;
    }

    protected final SelectableTiles allUnitsSel(){
        return new SelectableTiles(game.unitFilter().tiles());
    }
    protected final SelectableTiles allCreaturesSel(){
        return new SelectableTiles(game.unitFilter().creatures().tiles());
    }
    protected final SelectableTiles allStructuresSel(){
        return new SelectableTiles(game.unitFilter().structures().tiles());
    }

    protected final SelectableTiles allSel(){
        return new SelectableTiles(game.allTiles());
    }
    protected final SelectableTiles allEmptySel(){
        return new SelectableTiles(game.allTiles().filterEmpty());
    }

    protected final SelectableTiles playerUnitsSel(){
        return new SelectableTiles(player().occupied());
    }
    protected final SelectableTiles playerCreaturesSel(){
        return new SelectableTiles(player().unitFilter().creatures().tiles());
    }
    protected final SelectableTiles playerStructuresSel(){
        return new SelectableTiles(player().unitFilter().structures().tiles());
    }

    protected final SelectableTiles playerAllSel(){
        return new SelectableTiles(player().board.tiles());
    }
    protected final SelectableTiles playerEmptySel(){
        return new SelectableTiles(player().board.emptyTiles());
    }

    protected final SelectableTiles opponentUnitsSel(){
        return new SelectableTiles(opponent().unitFilter().tiles());
    }
    protected final SelectableTiles opponentCreaturesSel(){
        return new SelectableTiles(opponent().unitFilter().creatures().tiles());
    }
    protected final SelectableTiles opponentStructuresSel(){
        return new SelectableTiles(opponent().unitFilter().structures().tiles());
    }

    protected final SelectableTiles opponentAllSel(){
        return new SelectableTiles(opponent().board.tiles());
    }
    protected final SelectableTiles opponentEmptySel(){
        return new SelectableTiles(opponent().board.emptyTiles());
    }

    /**
     * An empty selection: no tiles to pick.
     */
    protected final SelectableTiles noSel(){
        return new SelectableTiles();
    }

    public EnumSet<CardType.SubType> subTypes(){
        return card().subTypes();
    }
}
