/*
 * Runs one player's main turn: it checks and applies incoming actions (playing cards, using
 * abilities, sacrificing, sifting, mulligan, ending the turn), gathers the effects each one
 * produces, re-evaluates resource changes and posts the effects to the game. onBegin starts the
 * turn clock, draws a card and arms a timeout, and onEnd charges the elapsed seconds to the
 * player's turn timer. Ending the phase resolves pending sift choices and attacks, then hands the
 * turn to the opponent's pre-main phase, or straight to main in simulations. Game-over checks
 * after most steps move the game to the end-game phase.
 */
package battle.phase;

import battle.Game;
import battle.Hand;
import battle.Player;
import battle.Resources;
import battle.Tile;
import battle.TimerFactory;
import battle.Unit;
import battle.effect.CardSacrificed;
import battle.effect.Effect;
import battle.effect.SacrificeUpdate;
import battle.rule.RuleFactory;
import battle.rule.RulesEngine;
import battle.rule.SelectableTileRule;
import battle.rule.ability.AbilityRule;
import battle.rule.sift.SiftRule;
import battle.setup.function.timer.TurnTimer;
import battle.update.AbilityInfo;
import battle.update.CardInfo;
import battle.update.DataInfo;
import battle.update.EffectsPoster;

import com.google.common.collect.Lists;

import event.EventProducer;

import io.netty.util.Timeout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import platform.message.battle.action.ActivateAbility;
import platform.message.battle.action.ActivateAbilityInfo;
import platform.message.battle.action.BattleAction;
import platform.message.battle.action.EndPhase;
import platform.message.battle.action.Mulligan;
import platform.message.battle.action.PlayCard;
import platform.message.battle.action.PlayCardInfo;
import platform.message.battle.action.SacrificeCard;
import platform.message.battle.action.SiftCard;
import platform.message.battle.action.Surrender;
import platform.model.entity.card.Card;
import platform.service.UserRegistry;
import platform.util.IllegalActionException;
import platform.util.LogUtil;
import platform.util.TileValidationUtil;

public class MainGamePhase extends GamePhase {
	/**
	 * Set by the first accepted sacrifice; from then on calculateSacrificeSet returns an empty
	 * set, so each phase instance, and so each turn, allows one sacrifice.
	 */
	private boolean hasSacrificed = false;

	/**
	 * Stays null until the end of onBegin; while null, secondsLeft and onEnd skip elapsed-time
	 * accounting and EndPhase skips the lock.
	 */
	private Timeout timer;
	private long beginTime;


	/**
	 * Serialises the end-of-phase check in handle(EndPhase), so a player's end and a timeout end
	 * cannot both run.
	 */
	private final Object lock = new Object();
	/**
	 * On spectate clones, limits the "Card not in hand" error to one log entry.
	 */
	private boolean loggedCardNotInHandError = false;

	MainGamePhase(Game game, RulesEngine rules, Player player) {
		super(game, rules, player);
	}

	public boolean hasSacrificed() {
		return hasSacrificed;
	}

	public int secondsLeft() {

		if (timer == null) {
			// No timer has been started yet, so the full remaining turn time is reported.
			return turnTimer().secondsLeft();
		}

		// Elapsed time is rounded up to whole seconds: 1001 ms gives (999 + 1001) / 1000 = 2, so
		// the reported time never overstates what is left.
		int secondsPassed = (int) (999 + System.currentTimeMillis() - beginTime) / 1000;
		return turnTimer().secondsLeft() - secondsPassed;

	}

	@Override
	public void checkAllowed(BattleAction action) {
		super.checkAllowed(action);

		// Once the main timer has fired, every further action in this phase is refused.
		if (timer != null && timer.isExpired()) {
			throw new IllegalActionException("Timer has expired.");
		}

		// While a sift choice is queued, only sifting, ending the phase or surrendering is
		// accepted; ending the phase resolves the queue with default choices.
		if (!game.siftRules().isEmpty() &&
				!(action instanceof SiftCard) &&
				!(action instanceof EndPhase) &&
				!(action instanceof Surrender)) {
			throw new IllegalActionException("Sift choice pending");
		}

		if (action instanceof Mulligan && !active.isMulliganAllowed()) {
			throw new IllegalActionException("Mulligan is only allowed as the first action.");
		}

	}

	@Override
	public GamePhaseType phase() {
		return GamePhaseType.Main;
	}

	@Override
	public void onBegin() {
		// Recorded before anything else, so secondsLeft and onEnd measure from the very start of
		// the phase.
		beginTime = System.currentTimeMillis();

		// end game if already game over before drawing card
		game().checkGameOver();
		gameOverCheck();

		// reset resources
		active.resetResources();

		// Effects are collected in order: rule triggers for main start, setup triggers, one card
		// draw, then the resource changes those caused, and are posted as one batch.
		EventProducer.beginTurn(game);

		// add effects from start of main phase
		List<Effect> effects = rulesEngine().evalMainBegin();

		effects.addAll(game.setupPipe().onMainBegin(game));

		effects.addAll(active.drawCards(1));

		// evaluate effects caused by drawing cards here
		effects.addAll(rulesEngine().processResourceChanges());

		EffectsPoster.post(game, effects);


		// end game if game is already over when entering main input phase
		gameOverCheck();

		// Created last, after a possible game over, using the seconds still left on the player's
		// turn timer.
		timer = TimerFactory.createMainTimer(this, turnTimer().secondsLeft());

	}

	@Override
	public void onEnd() {
		long passedMilliseconds = System.currentTimeMillis() - beginTime;


		if (timer != null) {
			// Elapsed time is truncated when charged, so 4900 ms costs 4 seconds.
			turnTimer().elapseTurn((int) (passedMilliseconds / 1000));
			timer.cancel();
		}

		EventProducer.endTurn(game, passedMilliseconds);

		List<Effect> effects = rulesEngine().evalMainEnd();
		active.disableMulligan(effects);
		EffectsPoster.post(game, effects);
	}


	/**
	 * Looked up on each call from the setup pipe for the active player.
	 */
	private TurnTimer turnTimer() {
		return game.setupPipe().timer(active());
	}

	@Override
	public void onTimeout() {
		LogUtil.game.info("** MAIN TIME OUT **");


		boolean isConnected = UserRegistry.isConnected(active.profile);
		// A connected player is allowed three timeouts and a disconnected one two; once the count
		// returned by increaseTimeoutCounter reaches that limit, the player surrenders
		// automatically.
		int turnsToWait = isConnected ? 3 : 2;
		boolean noActionGameOver = active.increaseTimeoutCounter() >= turnsToWait;
		TurnTimer.TimeoutAction timeoutAction = turnTimer().timeoutAction();

		// surrenders after repeated timeouts or if the timer's timeout action is game over
		if (!noActionGameOver && timeoutAction != TurnTimer.TimeoutAction.GameOver) {
			// Otherwise the turn ends through the same EndPhase path a player uses, flagged as a
			// timeout.
			EndPhase.newTimeout(phase()).handleFromTimeout(game);
		} else {
			if (noActionGameOver) {
				LogUtil.game.info("** AUTO SURRENDER **");
			}

			handle(new Surrender(game, active.profile, Surrender.SurrenderState.TIMEOUT));
		}
	}


	@Override
	public void handle(PlayCardInfo action) {
		// Query only: replies to the active player with the card's affordability and targeting
		// data, changing no state.
		Card card = action.theCard;
		DataInfo di = RuleFactory.createSelectableTileRuleFor(game, card).dataInfo();
		post(new CardInfo(card, active.canAfford(card), di), active.profile);
	}

	@Override
	public void handle(PlayCard action) {
		Card card = action.theCard;
		// Cost and targets are checked before any state changes; the resources are then deducted
		// before the card leaves the hand.
		Resources cost = active.costs().get(card);

		if (!active.resourcesAvailable.canAfford(cost)) {
			throw new IllegalActionException("Not enough resources.");
		}

		List<Effect> effects = Lists.newArrayList();
		SelectableTileRule rule = RuleFactory.createSelectableTileRuleFor(game, card);
		TileValidationUtil.validate(game, rule.dataInfo(), action.data, rule.targetArea());

		EventProducer.cardPlayed(game, card);

		active.resourcesAvailable.sub(cost);

		try {
			active.hand.removeCard(card);
		} catch (IllegalStateException e) {
			// Normal games always log this; spectate clones log only the first occurrence.
			boolean shouldLogError = !game.isSpectateClone() || !loggedCardNotInHandError;
			if (shouldLogError && e.getMessage().contains("Card not in hand")) {
				loggedCardNotInHandError = true;
				LogUtil.game.error("@removeCard." + card.type.kind + ": " + createRemoveCardFailedLogMessage(action));
			}
			// Rethrown so the action still fails after logging.
			throw e;
		}


		// Resource changes from the payment are processed before the card's own rules run, and
		// again afterwards for changes those rules make.
		effects.addAll(rulesEngine().processResourceChanges());

		effects.addAll(rulesEngine().evalPlayCard(card, rule, action.data));
		effects.addAll(rulesEngine().processResourceChanges());

		active.disableMulligan(effects);
		EffectsPoster.post(game, effects);

		gameOverCheck();


	}

	@Override
	public void handle(Mulligan mulligan) {
		// The mulligan's effects and any resource changes it causes are posted together.
		List<Effect> effects = active.mulligan();
		active.disableMulligan(effects);
		effects.addAll(rulesEngine().processResourceChanges());

		EffectsPoster.post(game, effects);
	}

	/**
	 * Builds a diagnostic line that also shows whether either player's hand holds the card id.
	 */
	private String createRemoveCardFailedLogMessage(PlayCard action) {
		Card card = action.theCard;
		return "Game id: " + game.gameId() + ", turn: " + game.getTurn() +
			   ", sender: " + action.sender.id() + ", active: " + active.profile.id() + ". " +
			   ", a.graveyard: " + active.graveyard.size() +
			   ", a.library: " + active.library.size() +
			   "Card cls: " + card.getClass().getSimpleName() +
			   ", id: " + card.id() +
			   ", inHand: " + StringUtils.join(active.hand.getCardIds(), ", ") +
			   ", active.getCard(): " + (active.hand.getCard(card.id()) != null) +
			   ", passive.getCard(): " + (passive.hand.getCard(card.id()) != null);
	}

	@Override
	public void handle(ActivateAbilityInfo action) {
		// Only abilities of units on the active player's own board side can be queried.
		if (active.board.color != action.unitPosition.color) throw new IllegalActionException("Invalid board side");

		Tile tile = active.board.tileFor(action.unitPosition.position);
		Unit unit = tile.unit();
		if (unit == null) throw new IllegalActionException("Invalid position");

		String abilityId = action.abilityId;
		AbilityRule ability = unit.abilityRule(abilityId);
		if (ability == null) throw new IllegalActionException("Invalid ability");

		boolean hasEnoughResources = active.resourcesAvailable.canAfford(ability.cost());
		// The reply carries affordability and playability as separate flags, so the client can
		// tell an unaffordable ability from an inactive one.
		boolean isPlayable = ability.isActive() && hasEnoughResources;
		DataInfo data = ability.dataInfo();
		post(new AbilityInfo(tile, abilityId, hasEnoughResources, isPlayable, data), active.profile);
	}

	@Override
	public void handle(ActivateAbility action) {
		// Checked in order: the ability exists, is affordable, is active, then its targets; the
		// cost is subtracted only after the ability has been evaluated.
		AbilityRule ability = action.unit.abilityRule(action.abilityId);
		if (ability == null) throw new IllegalActionException("Unit doesn't have ability");
		if (!active.resourcesAvailable.canAfford(ability.cost())) throw new IllegalActionException("Not enough resources");
		if (!ability.isActive()) throw new IllegalActionException("Ability not active");


		TileValidationUtil.validate(game, ability.dataInfo(), action.data, ability.targetArea());

		EventProducer.activateAbility(game, ability);

		List<Effect> effects = rulesEngine().evalAbility(action.unit, ability, action.data);

		active.resourcesAvailable.sub(ability.cost());

		effects.addAll(rulesEngine().processResourceChanges());
		EffectsPoster.post(game, effects);

		gameOverCheck();
	}

	@Override
	public void handle(SacrificeCard action) {

		// An empty set means a sacrifice was already made this turn.
		SacrificeUpdate available = calculateSacrificeSet();
		if (available.isEmpty()) {
			throw new IllegalActionException("Can not sacrifice more this round");
		}

		Resources.SacrificeType sacrificeType = action.resource;
		if (!available.isAllowed(sacrificeType)) {
			throw new IllegalActionException("Illegal sacrifice: " + sacrificeType + ":  " + available.getDisabledMessage(sacrificeType));
		}

		// move card from hand to graveyard
		Hand hand = active.hand;
		Player.Graveyard graveyard = active.graveyard;

		Card card = hand.getCard(action.card);
		if (card == null) {
			throw new IllegalActionException("Card not in hand");
		}

		// Set before the card moves, so any later sacrifice this turn is rejected.
		hasSacrificed = true;

		EventProducer.sacrificeFor(game(), card, sacrificeType);

		hand.removeCard(card);
		graveyard.push(card);

		List<Effect> effects = Lists.newArrayList();

		// Sacrificing for cards draws two; any other type raises both the current amount and the
		// per-turn output of that resource by one.
		if (sacrificeType.isCards()) {
			effects.addAll(active.drawCards(2));
		} else {
			active.resourcesAvailable.inc(sacrificeType.toResource());
			active.resourcesOutput.inc(sacrificeType.toResource());
		}

		effects.add(new CardSacrificed(game, sacrificeType));

		effects.addAll(rulesEngine().processResourceChanges());

		active.disableMulligan(effects);
		EffectsPoster.post(game, effects);

	}

	@Override
	public void handle(SiftCard action) {
		// Only the first queued rule receives the action; it is dequeued once done, and
		// processSiftRules may queue further rules.
		List<SiftRule> rules = game.siftRules();
		if (rules.isEmpty()) {
			return;
		}

		List<Effect> effects = Lists.newArrayList();

		SiftRule rule = rules.get(0);
		effects.addAll(rule.handle(action));
		if (rule.isDone()) rules.remove(0);

		effects.addAll(rulesEngine().processResourceChanges());
		effects.addAll(rulesEngine().processSiftRules());

		EffectsPoster.post(game(), effects);
	}

	@Override
	public void handle(EndPhase action) {
		if (timer != null) {
			// A player's end that arrives after expiry is dropped, as is a timeout end after the
			// timer was cancelled, so only one end runs.
			synchronized (lock) {
				// don't lock out action on same thread IF it timed out
				if (!action.timeout && timer.isExpired()) return;
				if (action.timeout && timer.isCancelled()) return;
				timer.cancel();
			}
		}

		// Pending sift choices are resolved with defaults before attacks are evaluated.
		exhaustSiftingRules();

		// Unit creation is deferred for the duration of attack evaluation.
		game.delayedUnitCreation().start();
		List<Effect> effects = Lists.newArrayList();
		effects.addAll(rulesEngine().evalAttack());
		game.delayedUnitCreation().stop();
		EffectsPoster.post(game, effects);


		if (!gameOverCheck()) {
			if (game.isSimulation()) {
				// skip pre main for simulation
				game.changeStateHandler(new MainGamePhase(game, game.rulesEngine(), passive));
			} else {
				game.changeStateHandler(new PreMainGamePhase(game, game.rulesEngine(), passive));
			}

			// check if evaluation of attack caused game over
			gameOverCheck();
		}
	}

	private void exhaustSiftingRules() {
		int siftIteration = 0;
		// The pre-increment stops after at most 15 default actions, so a rule that never finishes
		// cannot loop forever; any leftover rule is logged below.
		while (!game.siftRules().isEmpty() && ++siftIteration < 16) {
			handle(game.siftRules().get(0).getDefaultAction());
		}

		// improve error message by printing rule which was not exhausted
		if (!game.siftRules().isEmpty()) {
			String name = game.siftRules().get(0).getClass().getSimpleName();
			int numRules = game.siftRules().size();
			LogUtil.game.error("Game.SiftRules was not exhausted! Infinite loop? " + name + ", size: " + numRules);
		}


	}

	/**
	 * Returns true when the game is over; simulations always get false, so EndPhase there always
	 * moves on to the next turn.
	 */
	private boolean gameOverCheck() {
		// don't change state handler on simulation
		if (game.isSimulation()) return false;

		// check game over
		if (game.stateHandler() instanceof EndGamePhase) {
			return true;
		}

		if (!game.isGameOver()) return false;

		game.changeStateHandler(new EndGamePhase(game, rulesEngine(), active, true));
		return true;
	}

	public SacrificeUpdate calculateSacrificeSet() {
		// Every deck resource is allowed; cards are disabled with more than 7 in hand, and wild is
		// limited unless a custom setting lifts it.
		SacrificeUpdate set = new SacrificeUpdate(active);

		if (hasSacrificed) {
			return set;
		}

		// TODO move this logic to SacrificeSet ??
		for (Resources.ResourceType r : active.deck.getResources()) {
			set.add(r, null);
		}

		String disableCardsReason = null;
		if (active.hand.size() > 7) {
			disableCardsReason = "You can only sacrifice for scrolls if you have 7 or less scrolls in hand.";
		}
		set.add(Resources.SacrificeType.CARDS, disableCardsReason);

		// custom setting allows wild without limit
		if (game.setupPipe().hasCustomSetting("limitless_wild")) {
			set.add(Resources.ResourceType.SPECIAL, null);
		} else {
			// output rules: disable if wild output would exceed the lowest other output
			String disableWildReason = null;
			// Wild is allowed only if every deck resource output is at least wild output + 1: with
			// wild 1 and outputs 2 and 3, needed is 2 and it is allowed; with outputs 1 and 3 it
			// is disabled.
			int needed = active.resourcesOutput.get(Resources.ResourceType.SPECIAL) + 1;
			for (Resources.ResourceType type : active.deck.getResources()) {
				if (active.resourcesOutput.get(type) < needed) {
					disableWildReason = "Wild cannot be increased above your other resources.";
				}
			}

			set.add(Resources.ResourceType.SPECIAL, disableWildReason);
		}

		return set;
	}


}
