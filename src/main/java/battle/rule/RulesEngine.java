/*
 * Drives rule evaluation through a turn: each public eval method runs one step (game init, main
 * phase begin and end, the attack phases, an ability activation, a card play) and passes its
 * effects to evalEventRules, where event rules react to effects round by round for at most ten
 * rounds. processChanges follows rule evaluations to take destroyed units off the board, post
 * dominion changes, collect change-detector effects and check for game over. Removed units wait in
 * pendingRemovedUnits so their event rules can still fire while the current event pass runs, and
 * are disposed at its end. Modifier rules are applied on demand through applyModifierRulesFor.
 */
package battle.rule;

import battle.Game;
import battle.Player;
import battle.Tile;
import battle.Unit;
import battle.effect.CardPlayed;
import battle.effect.Effect;
import battle.effect.RuleAdded;
import battle.effect.SiftUpdate;
import battle.effect.UnitActivateAbility;
import battle.event.events.DominionChanged;
import battle.rule.ability.AbilityRule;
import battle.rule.event.EventRule;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierRule;
import battle.rule.modifier.ModifierType;
import battle.rule.persistent.PersistentRule;
import battle.rule.phase.PhaseRule;
import battle.rule.sift.SiftRule;
import battle.rule.spell.SpellRule;
import battle.util.Dominion;

import com.google.common.collect.Lists;

import event.EffectsEventProducer;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import platform.model.entity.card.Card;
import platform.util.DataMap;
import platform.util.LogUtil;

public class RulesEngine {

    private Game game;
    private ChangeDetector changeDetector;
    /**
     * Units taken off their tiles but not yet disposed; visited by evalEventRules and emptied at
     * the end of each call to it.
     */
    private Set<Unit> pendingRemovedUnits = new HashSet<>();
    /**
     * The attack step runs these three phases in this order.
     */
    private static final PhaseRule.Phase[] AttackPhases = { PhaseRule.Phase.PRE_ATTACK, PhaseRule.Phase.ATTACK, PhaseRule.Phase.POST_ATTACK };

    /**
     * Last seen dominion state per colour; a DominionChanged event is posted only when it flips.
     */
    private boolean isDominionWhiteActive;
    private boolean isDominionBlackActive;

    public RulesEngine(Game game) {
        this.game = game;
        this.changeDetector = new ChangeDetector();
    }

    public List<Effect> evalInit() {
        List<Effect> effects = evalEventRules(game.setupPipe().onInit(game));
        effects.addAll(processChanges());
        return effects;
    }

    /**
     * Holders of the active player are told true and those of the passive player false before the
     * MAIN_BEGIN phase rules run; countdown effects of the active player's units then go through
     * event rules, followed by sift rules and a final change pass.
     */
    public List<Effect> evalMainBegin() {
        for (IRules u : active().allRules()) {
            u.onMainBegin(true);
        }
        for (IRules u : passive().allRules()) {
            u.onMainBegin(false);
        }
        List<Effect> effects = evalPhases(PhaseRule.Phase.MAIN_BEGIN);
        List<Effect> unitEffects = Lists.newArrayList();
        for(Unit u : active().board.units()) {
            unitEffects.addAll(u.updateCountdownTurnBegin());
        }
        effects.addAll(evalEventRules(unitEffects));
        effects.addAll(processSiftRules());
        effects.addAll(processChanges());
        return effects;
    }

    /**
     * Walks the sift queue in order: each rule is marked inited on first visit and, outside
     * simulation, announced with a SiftUpdate; processing stops at the first rule not done.
     * Example: queue [A done, B not done, C]: A is announced and removed, B is announced and
     * stays, C is not touched until B is done.
     */
    public List<Effect> processSiftRules() {
        List<Effect> effects = Lists.newArrayList();
        ListIterator<SiftRule> it = game.siftRules().listIterator();
        while (it.hasNext()) {
            SiftRule rule = it.next();
            if (!rule.isInited()) {
                rule.setInited();
                if (!game.isSimulation()) {
                    effects.add(new SiftUpdate(rule.player(), rule.getCards()));
                }
            }
            if (!rule.isDone()) {
                break;
            }
            it.remove();
        }
        return effects;
    }

    /**
     * Phase rules run before the onMainEnd notifications, the reverse of evalMainBegin. The
     * change-pass effects are added to unitEffects before event evaluation, so event rules also
     * see them.
     */
    public List<Effect> evalMainEnd() {
        List<Effect> effects = evalPhases(PhaseRule.Phase.MAIN_END);
        for (IRules u : active().allRules()) {
            u.onMainEnd(true);
        }
        for (IRules u : passive().allRules()) {
            u.onMainEnd(false);
        }
        List<Effect> unitEffects = Lists.newArrayList();
        for(Unit u : active().board.units()) {
            unitEffects.addAll(u.updateCountdownTurnEnd());
        }
        unitEffects.addAll(processChanges());
        effects.addAll(evalEventRules(unitEffects));
        return effects;
    }

    /**
     * Each active unit refreshes its attack flag before the pre-attack, attack and post-attack
     * phases run.
     */
    public List<Effect> evalAttack() {
        for (Unit u : active().board.units()) {
            u.updateShouldAttack();
        }
        return evalPhases(AttackPhases);
    }

    /**
     * The UnitActivateAbility effect is first in the list, so event rules see the activation
     * before its results.
     */
    public List<Effect> evalAbility(Unit unit, AbilityRule ability, DataMap data) {
        List<Effect> effects = Lists.newArrayList();
        effects.add(new UnitActivateAbility(unit.tile(), ability.displayName()));
        effects.addAll(ability.evaluateSelected(data));
        effects.addAll(processChanges());
        effects.addAll(processSiftRules());
        return evalEventRules(effects);
    }

    /**
     * Delayed unit creation is started before event evaluation so units created by event rules are
     * queued, then drained while still active, then stopped. evalEventRules returns a new list
     * holding its input plus all reactions, which is why effects is reassigned.
     */
    public List<Effect> evalPlayCard(Card card, SelectableTileRule selectableTileRule, DataMap data) {
        List<Effect> effects = Lists.newArrayList();
        effects.add(new CardPlayed(card, game.activePlayer().board.color));
        effects.addAll(selectableTileRule.evaluateSelected(data));
        effects.addAll(processChanges());
        effects.addAll(processSiftRules());
       
        game.delayedUnitCreation().start();
        effects = evalEventRules(effects);
        //delayed unit
        effects.addAll(processDelayedUnitCreations());
        effects.addAll(processSiftRules());
        game.delayedUnitCreation().stop();
            
        // A persistent rule stays with the active player, and RuleAdded is put first only when
        // addRule accepts it; a non-persistent spell card goes to the graveyard unless it is a
        // token.
        if (selectableTileRule instanceof PersistentRule) {
            PersistentRule persistentRule = (PersistentRule)selectableTileRule;
            if(game.activePlayer().addRule(persistentRule)) {
                effects.add(0, new RuleAdded(card, game.activePlayer().board.color, persistentRule.getRoundsLeft()));
            }
        }else if (selectableTileRule instanceof SpellRule) { //if not persistent SpellRule
            if( ! card.isToken()){
                game.activePlayer().graveyard.push(card);
            }
        }
        return effects;
    }

    /**
     * Only the active player's rule holders are visited. A rule runs only while active and its
     * holder is not removed; after preEval it is evaluated repeatedly until it reports done or its
     * holder is removed, each pass followed by a change pass and event evaluation. Delayed
     * creations are drained after each holder, and the game phase is reset to NONE after each
     * phase.
     */
    private List<Effect> evalPhases(PhaseRule.Phase... phases) {
        List<Effect> effects = Lists.newArrayList();
        for (PhaseRule.Phase phase : phases) {
            game.setPhase(phase);
            for(IRules u : active().allRules()) {
                for (PhaseRule r : u.phaseRules(phase)) {
                    if (!u.isRemoved() && r.isActive()) {
                        r.preEval();
                        do {
                            List<Effect> outEffects = Lists.newArrayList();
                            outEffects.addAll(r.eval());
                            outEffects.addAll(processChanges());
                            effects.addAll(evalEventRules(outEffects));
                        } while (!r.isEvalDone() && !u.isRemoved());
                    }
                }
                 effects.addAll(processDelayedUnitCreations());
            }
            game.setPhase(PhaseRule.Phase.NONE);
        }
        return effects;
    }

    /**
     * Each round evaluates only the effects produced by the previous round, and the loop stops
     * when a round produces none or after ten rounds. Example: E0 triggers a rule producing E1, E1
     * triggers one producing E2, and E2 triggers nothing: three rounds run and the result holds
     * E0, E1 and E2. Holders already removed only run event rules that trigger after death.
     */
    private List<Effect> evalEventRules(List<Effect> toEvaluate) {
        List<Effect> allEffects = Lists.newArrayList(toEvaluate);
        int iterations = 0;
        for (; !toEvaluate.isEmpty() && iterations < 10; ++iterations) {
            List<Effect> eventEffects = Lists.newArrayList();
            for (IRules u : allRulesIncludingRemoved()) {
                for (EventRule er : u.eventRules()) {
                    List<Effect> outEffects = Lists.newArrayList();
                    for (Effect effect : toEvaluate) {
                        if (!u.isRemoved() || er.triggerAfterDeath()) {
                            if (er.isTrigger(effect)) {
                                outEffects.addAll(er.eval(effect));
                                outEffects.addAll(processChanges());
                            }
                        }
                    }
                    eventEffects.addAll(outEffects);
                }
            }
            allEffects.addAll(eventEffects);
            toEvaluate = eventEffects;
        }
        // After ten rounds the log entry is written, and the effects from the tenth round are
        // returned without being evaluated.
        if (iterations >= 10) {
            LogUtil.game.info("More then 10 iterations occurred in evalEventRules. " + allEffects.toString());
        }
        // Disposal waits until all rounds are done so rules of removed units could still trigger
        // above.
        for (Unit removedUnit : pendingRemovedUnits) {
            removedUnit.dispose();
        }
        pendingRemovedUnits.clear();
        // Effects are published only for a real game, not for simulations or spectate clones.
        if(!game.isSimulation() && !game.isSpectateClone()) {
            EffectsEventProducer.produce(game, allEffects);
        }
        return allEffects;
    }

    /**
     * Boxes the value and unboxes the result of the generic version.
     */
    public int applyModifierRulesFor(ModifierType type, ModifierAttributes attributes, Unit unit, int val){
        return applyModifierRulesFor(type, attributes, unit, Integer.valueOf(val)).intValue();
    }

    /**
     * Modifiers are applied in game.sortedModifierRules order, each applicable one receiving the
     * previous one's output, so the sort order decides the result.
     */
    public <T> T applyModifierRulesFor(ModifierType type, ModifierAttributes attributes, Unit unit, T val) {
        for (ModifierRule r : game.sortedModifierRules(type)) {
            if (r.appliesTo(type, unit)) {
                val = (T) r.modify(unit, type, attributes, val);
            }
        }
        return val;
    }

    public void processRemovedUnit(Unit unit) {
        pendingRemovedUnits.add(unit);
    }

    /**
     * Full sweeps of both boards are repeated until one sweep removes no unit; the dominion check,
     * change checkpoint and game-over check come only after that.
     */
    private List<Effect> processChanges() {
        List<Effect> effects = Lists.newArrayList();
        boolean removed;
        do {
            removed = false;
            for (Unit p : active().board.units()) {
                removed |= processUnitChanges(p, effects);
            }
            for (Unit p : passive().board.units()) {
                removed |= processUnitChanges(p, effects);
            }
        } while(removed);
        updateEventSystem();
        if (!game.isSimulation()) {
            effects.addAll(changeDetector.checkpoint(game));
        }
        game.checkGameOver();
        return effects;
    }

    private void updateEventSystem() {
        updateDominionEvents();
    }

    private void updateDominionEvents() {
        isDominionWhiteActive = updateCheckDominionChangedEvent(game.whitePlayer(), isDominionWhiteActive);
        isDominionBlackActive = updateCheckDominionChangedEvent(game.blackPlayer(), isDominionBlackActive);
    }

    /**
     * Returns the current state so the caller stores it for the next comparison.
     */
    private boolean updateCheckDominionChangedEvent(Player p, boolean wasActive) {
        boolean isActive = Dominion.isDominion(p);
        if (isActive != wasActive) {
            game.eventSystem().post(new DominionChanged(p, isActive));
        }
        return isActive;
    }

    /**
     * Outside simulation, returns whatever the change detector has collected since its last
     * checkpoint; in simulation, nothing.
     */
    public List<Effect> processResourceChanges() {
        if (game.isSimulation()) {
            return Collections.emptyList();
        }
        return changeDetector.checkpoint(game);
    }

    /**
     * Only destroyed units are handled: the tile destroys the unit, it waits for disposal, and
     * unless it is a token its card goes to the graveyard of the tile's board owner. Returning
     * true makes processChanges sweep again.
     */
    private boolean processUnitChanges(Unit unit, List<Effect> effects) {
        if (!unit.isDestroyed()) {
            return false;
        }
        Tile t = unit.tile();
        t.destroyUnit(effects);
        pendingRemovedUnits.add(unit);

        if (!unit.card.isToken()) {
            t.board.player.graveyard.push(unit.card);
        }
        return true;
    }

    /**
     * Runs only while delayed creation is active. Tokens are taken in queue order, each creation
     * followed by a change pass and event evaluation that may queue more; at most 60 are created
     * per call, and any left stay queued.
     */
    private List<Effect> processDelayedUnitCreations(){
        if( ! game.delayedUnitCreation().isActive()){
            return Collections.emptyList();
        }
        List<Effect> allEffects = Lists.newArrayList();
        int iterations = 0;
        while(game.delayedUnitCreation().getUnitTokens().peek() != null && iterations < 60) {
            //create new unit
            DelayedUnitCreation.UnitTokenInfo unitCreation = (DelayedUnitCreation.UnitTokenInfo) game.delayedUnitCreation().getUnitTokens().poll();
            List<Effect> outEffects = Lists.newArrayList();
            outEffects.addAll(unitCreation.tryCreate());
            outEffects.addAll(processChanges());
            allEffects.addAll(evalEventRules(outEffects));
            ++iterations;
        }
        return allEffects;
    }

    private Player active() { return game.activePlayer(); }
    private Player passive() { return game.passivePlayer(); }

    /**
     * Units waiting for disposal are appended so their event rules are still visited.
     */
    private List<IRules> allRulesIncludingRemoved() {
        List<IRules> units = game.allRules();
        units.addAll(pendingRemovedUnits);
        return units;
    }

}
