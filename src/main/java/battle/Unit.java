/*
 * Models one unit on the battle board, built from a card's stats and placed on a tile. Units are
 * made only through createUnit, which sets the tile, builds the unit's rules, lets an optional
 * callback veto creation and then returns the summon and start-buff effects. Current hp, ap, base
 * ac and subtypes are read through the game's modifier pipeline; ac itself is a countdown that
 * drives attacking. Enchantments are split into start buffs and disenchantables. Rule queries
 * merge the unit's own container, then start buffs, then disenchantables. dispose tears down the
 * start buffs, then the disenchantables, then the container.
 */
package battle;

import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.effect.HealUnit;
import battle.effect.SummonUnit;
import battle.effect.TerminateUnit;
import battle.effect.UnitAcModified;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.IRules;
import battle.rule.Rule;
import battle.rule.RuleContainer;
import battle.rule.RuleFactory;
import battle.rule.ability.AbilityRule;
import battle.rule.ability.Move;
import battle.rule.attack.AttackDone;
import battle.rule.attack.AttackRule;
import battle.rule.attack.DistanceAttackRule;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.PoisonEnchantment;
import battle.rule.event.EventRule;
import battle.rule.game.GameRule;
import battle.rule.game.NoCountdown;
import battle.rule.modifier.ModifierRule;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.atoms.IncHp;
import battle.rule.modifier.attributes.BaseAcAttr;
import battle.rule.modifier.attributes.DamageAttr;
import battle.rule.modifier.values.SubTypesValue;
import battle.rule.phase.PhaseRule;
import battle.util.IUnitCreated;
import battle.util.RuleUtil;

import com.google.common.collect.Lists;

import event.EventProducer;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.ListIterator;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;

public final class Unit implements IRules {

	private final Game game;
	public final Card card;
	private int ap;
	/**
	 * Starts at -1, but the constructor always overwrites it with the card's ac.
	 */
	private int ac = -1;
	private int hp;
	private int modifiedBaseAc;
	private Tile tile; // null iff Unit was removed from the board
	/**
	 * Holds the last non-null tile, so tile() and player() still work after the unit is removed
	 * from the board.
	 */
	private Tile validTile;
	private boolean isAttacking = false;
	private boolean isKilled = false;
	private RuleContainer ruleContainer;
	private final List<EnchantmentRule> disenchantables = Lists.newArrayList();
	private final List<EnchantmentRule> startBuffs = Lists.newArrayList();
	private final PhaseRule attackDoneRule;
	private boolean isBoss = false;
	/**
	 * Created on the first non-zero modifyHp call and added to the rule container. From then on it
	 * accumulates every hp change as a rule instead of touching the hp field.
	 */
	private IncHp hpModifier;
	private SubTypesValue modifiedSubTypes; // TODO PERFORMANCE save SubTypesValue instance

	private Unit(Game game, Card card) {
		if(game == null) {
			throw new NullPointerException("game is null");
		}
		if(card == null) {
			throw new NullPointerException("card is null");
		}
		this.game = game;
		this.card = card;

		ap = card.type.ap;
		ac = card.type.ac;
		hp = card.type.hp;
		modifiedBaseAc = card.type.ac;
		attackDoneRule = new AttackDone(this);

		modifiedSubTypes = new SubTypesValue(card.subTypes());
	}

	public Game game() {
		return game;
	}

	public boolean isToken() {
		return card.isToken();
	}

	public String getName() {
		return card.type.name;
	}

	public Tile tile() {
		return validTile;
	}

	@Override
	public boolean isRemoved() {
		return (tile == null);
	}

	public void setTile(Tile tile) {
		this.tile = tile;
		if (tile != null) {
			this.validTile = tile;
		}
	}

	public Player player() {
		return validTile.board.player;
	}

	public void setBoss(boolean isBoss) {
		this.isBoss = isBoss;
	}

	public boolean isBoss() {
		return isBoss;
	}

	public void dispose() { // TODO PERFORMANCE deactivate rules instead of removing
		removeStartBuffs();
		removeDisenchantables();
		ruleContainer.onRemove();
	}

	@Override
	public void onRemove() {
		// do nothing, dispose handles everything
	}

	public List<Effect> kill(Card sourceCard) {
		return kill(null, sourceCard);
	}

	public List<Effect> kill(Unit attacker) {
		return kill(attacker, attacker.card);
	}

	/**
	 * If hp is already 0 or less, the unit is only flagged. Otherwise it takes terminal damage
	 * equal to its current modified hp. For example, at hp 3 it takes 3 terminal damage, which
	 * gives actualHp 0 and a single TerminateUnit effect. Setting isKilled afterwards makes hp()
	 * report 0 from then on.
	 */
	private List<Effect> kill(Unit attacker, Card sourceCard) {
		int hp = hp();
		if(hp <= 0) {
			isKilled = true;
			return Collections.emptyList();
		}
		List<Effect> effects = damage(attacker, AttackType.UNDEFINED, DamageType.TERMINAL, hp, sourceCard);
		isKilled = true;
		return effects;
	}

	public List<Effect> damage(AttackType at, DamageType dt, int amount,  Card sourceCard) {
		return damage(null, at, dt, amount, sourceCard);
	}

	public List<Effect> damage(Unit attacker, AttackType attackType, DamageType damageType, int amount, Card sourceCard) {
		if (amount < 0) {
			throw new IllegalStateException("Damage amount must be >= 0");
		}

		// Uses the modified hp rather than the raw field, so HP modifier rules decide whether the
		// unit is still alive.
		int initialHp = hp();
		if (initialHp <= 0) {
			throw new IllegalStateException("Unit is already dead");
		}

		// reuse DamageAttr to change damage amount in DamageUnit effect
		DamageAttr attr = new DamageAttr(attacker, damageType);
		// Terminal damage skips DAMAGE modifiers so that it always equals the amount that kills
		// the unit. apMod records how much the modifiers added or removed. cappedDamage is the
		// damage that counted against the remaining hp. For example, with initialHp 2, amount 3
		// and modifiers raising it to 5: apMod is 2, cappedDamage is 2, actualHp is -3, and both a
		// DamageUnit and a TerminateUnit effect are produced.
		int modAmount = damageType.isTerminal() ? amount : game.rulesEngine().applyModifierRulesFor(ModifierType.DAMAGE, attr, this, amount);
		int apMod = modAmount - amount;
		int cappedDamage = Math.min(initialHp, modAmount);

		hp -= modAmount; // Don't cap Hp at zero here
		int actualHp = initialHp - modAmount;
		boolean isKilled = actualHp <= 0;
		if (damageType.isTerminal() && !isKilled) {
			throw new IllegalStateException("DamageType is terminal but Unit didn't die");
		}

		List<Effect> effects = Lists.newArrayListWithCapacity(2);
		if (!damageType.isTerminal()) {
			effects.add(new DamageUnit(attacker, tile(), attackType, damageType, modAmount, actualHp, isKilled, sourceCard, cappedDamage, apMod, attr.damageAmountBeforeAbsorption));
		}
		if (isKilled) {
			effects.add(new TerminateUnit(attacker, tile(), attackType, damageType, modAmount, actualHp, sourceCard, cappedDamage, apMod, attr.damageAmountBeforeAbsorption));
		}
		return effects;
	}

	public List<Effect> heal(Tile healer, Card sourceCard) {
		return heal(healer, receivableHeal(), sourceCard);
	}

	public List<Effect> heal(Tile healer, int amount, Card sourceCard) {
		if (amount < 0) {
			throw new IllegalStateException("amount must be >= 0");
		}
		// Clamps to the missing hp, and to 0 if the raw hp field is above the card's hp. For
		// example, with card hp 5 and hp 2, a heal of 10 becomes 3.
		amount = Math.max(0, Math.min(amount, receivableHeal()));
		hp += amount;
		boolean healed = amount > 0;
		// enchantmentRules() returns a fresh list, so removing entries inside the loop is fine.
		// Removing any poison counts as healed even when no hp was restored.
		for (EnchantmentRule enchantmentRule : enchantmentRules()) {
			if (enchantmentRule instanceof PoisonEnchantment) {
				removeEnchantmentRule(enchantmentRule);
				healed = true;
			}
		}
		return Lists.newArrayList(new Effect[]{new HealUnit(healer, tile(), amount, hp(), sourceCard, healed)});
	}

	public boolean isSubType(CardType.SubType subType) {
		if(!game.hasModifierRules(ModifierType.SUBTYPES)) {
			return modifiedSubTypes.isSubType(subType);
		}
		// Modifiers work on a new SubTypesValue built from the stored one, so the stored subtypes
		// stay as they are. When no SUBTYPES modifiers exist, the pipeline is skipped.
		return game.rulesEngine().applyModifierRulesFor(ModifierType.SUBTYPES, null, this, new SubTypesValue(modifiedSubTypes)).isSubType(subType);
	}

	public EnumSet<CardType.SubType> subTypes() {
		if(!game.hasModifierRules(ModifierType.SUBTYPES)) {
			return modifiedSubTypes.subTypes();
		}
		return game.rulesEngine().applyModifierRulesFor(ModifierType.SUBTYPES, null, this, new SubTypesValue(modifiedSubTypes)).subTypes();
	}

	public SubTypesValue modifiableSubTypes() {
		return modifiedSubTypes;
	}

	public void updateShouldAttack() {
		// Only units whose card has a positive ac take part in the countdown. They attack once ac
		// has reached 0.
		isAttacking = acEnabled() && (ac() <= 0);
	}

	public boolean shouldAttack() {
		return isAttacking;
	}

	public boolean acEnabled() {
		return (card.type.ac > 0);
	}

	public boolean isDestroyed() {
		return (hp() <= 0);
	}

	@Override
	public void onMainBegin(boolean isActiveTurn) {
		ruleContainer.onMainBegin(isActiveTurn);
		for(Rule r : Lists.newArrayList(startBuffs)) {
			r.onMainBegin(isActiveTurn);
		}
		for(Rule r : Lists.newArrayList(disenchantables)) {
			r.onMainBegin(isActiveTurn);
		}
	}

	@Override
	public void onMainEnd(boolean isActiveTurn) {
		ruleContainer.onMainEnd(isActiveTurn);
		for(Rule r : Lists.newArrayList(startBuffs)) {
			r.onMainEnd(isActiveTurn);
		}
		for(Rule r : Lists.newArrayList(disenchantables)) {
			r.onMainEnd(isActiveTurn);
		}
	}

	public List<Effect> updateCountdownTurnBegin() {
		if(hasGameRule(NoCountdown.class)) {
			return Collections.emptyList();
		}
		// Counts ac down by one each turn unless a NoCountdown game rule is present on the unit or
		// its enchantments.
		return modifyAc(-1);
	}

	public List<Effect> updateCountdownTurnEnd() {
		if(isAttacking == false) {
			return Collections.emptyList();
		}
		// Only a unit that attacked this turn gets its ac reset to its base value.
		return resetAc();
	}

	public RuleContainer rules() {
		return ruleContainer;
	}

	/** @return amount of heal needed to reach full hp */
	public int receivableHeal() {
		// Uses the raw hp field and the card's hp. Modifier rules, including hpModifier, are not
		// included.
		return card.type.hp - hp;
	}

	/** @return the current hp amount */
	public int hp() {
		if(isKilled) {
			return 0;
		}
		// A killed unit always reports 0, whatever the modifiers would give.
		return game.rulesEngine().applyModifierRulesFor(ModifierType.HP, null, this, hp);
	}

	public int ap() {
		int attack = game.rulesEngine().applyModifierRulesFor(ModifierType.AP, null, this, ap);
		// Modifiers can push attack below zero, so the result is clamped to 0.
		return Math.max(attack, 0);
	}

	public int ac() {
		return ac;
	}

	public void modifyAp(int diff) {
		ap += diff;
	}

	public void modifyHp(int diff) {
		// Needs ruleContainer, which is set only after the constructor runs inside createUnit.
		if(diff == 0) {
			return;
		}
		if(hpModifier == null) {
			hpModifier = new IncHp(this, 0);
			ruleContainer.add(hpModifier);
		}
		hpModifier.setAmount(hpModifier.amount() + diff);
	}

	public List<Effect> modifyAc(int diff) {
		return setAc(ac + diff);
	}

	/**
	 * Units without countdown ignore ac changes. The value is clamped at 0, and an effect is
	 * produced only on a real change. For example, at ac 0, modifyAc(-1) yields -1, which is
	 * clamped back to 0, so no effect is produced.
	 */
	public List<Effect> setAc(int value) {
		if (!acEnabled()) {
			return Collections.emptyList();
		}

		int old = ac;
		ac = Math.max(value, 0);

		if (ac == old) {
			return Collections.emptyList();
		}
		return Lists.newArrayList(new Effect[]{new UnitAcModified(this, old, ac)});
	}

	public List<Effect> resetAc() {
		// The BaseAcAttr flag marks this as a reset. The result is kept at least 1, so a unit
		// whose base ac is modified down to 0 restarts its countdown at 1 rather than attacking
		// again immediately.
		return setAc(Math.max(1, baseAc(new BaseAcAttr(true))));
	}

	public int baseAc() {
		return baseAc(new BaseAcAttr(false));
	}

	private int baseAc(BaseAcAttr attr) {
		// no rules for ac -> return the unmodified modifiedBaseAc
		return Math.max(0, game.rulesEngine().applyModifierRulesFor(ModifierType.AC, attr, this, modifiedBaseAc));
	}

	public void modifyBaseAc(int diff) {
		modifiedBaseAc += diff;
	}

	public int countEnchantments() {
		int count = 0;
		for (EnchantmentRule er : disenchantables) {
			if (er.enchantmentType() == EnchantmentRule.EnchantmentType.ENCHANTMENT) {
				count++;
			}
		}
		return count;
	}

	public boolean isEnchanted() {
		for (EnchantmentRule er : disenchantables) {
			if (er.enchantmentType() == EnchantmentRule.EnchantmentType.ENCHANTMENT) {
				return true;
			}
		}
		return false;
	}

	/** returns a new rule list with all unit enchantmentRules */
	public List<EnchantmentRule> enchantmentRules() {
		List<EnchantmentRule> all = Lists.newArrayList(startBuffs);
		all.addAll(disenchantables);
		return all;
	}

	public void removeEnchantments() {
		// Only disenchantables of type ENCHANTMENT are removed. Each one runs onRemove and may
		// return its card to its owner's graveyard before it is dropped through the iterator.
		ListIterator<EnchantmentRule> it = disenchantables.listIterator();
		while (it.hasNext()) {
			EnchantmentRule er = it.next();
			if (er.enchantmentType() != EnchantmentRule.EnchantmentType.ENCHANTMENT) {
				continue;
			}
			er.onRemove();
			if (er.shouldReturnCard()) {
				er.player().graveyard.push(er.card());
			}
			it.remove();
		}
	}

	/** returns a copy of all enchantmentRules that are disenchantable */
	public List<EnchantmentRule> disenchantables() {
		return Lists.newArrayList(disenchantables);
	}

	public void addEnchantmentRule(EnchantmentRule e) {
		getEnchantmentRuleListFor(e).add(e);
	}

	public void removeEnchantmentRule(EnchantmentRule e) {
		e.onRemove();
		getEnchantmentRuleListFor(e).remove(e);
		if (e.shouldReturnCard()) {
			e.player().graveyard.push(e.card());
		}
	}

	public void removeDisenchantables() {
		// Runs onRemove and returns cards for every entry first, then empties the list in one
		// step.
		for (EnchantmentRule er : disenchantables) {
			er.onRemove();
			if (er.shouldReturnCard()) {
				er.player().graveyard.push(er.card());
			}
		}
		disenchantables.clear();
	}

	/** Removes the start buffs, the enchantment rules that are not disenchantable */
	private void removeStartBuffs() {
		for (EnchantmentRule er : startBuffs) {
			er.onRemove();
			if (er.shouldReturnCard()) {
				er.player().graveyard.push(er.card());
			}
		}
		startBuffs.clear();
	}

	/**
	 * Lists disenchantables before start buffs, which is the reverse of the order used by the rule
	 * queries.
	 */
	public List<EnchantmentRule.EnchantmentInfo> enchantmentInfo() {
		List<EnchantmentRule.EnchantmentInfo> enchantmentInfo = Lists.newArrayList();
		for (EnchantmentRule er : disenchantables) {
			if (er.showEnchantmentTab()) {
				enchantmentInfo.add(er.enchantmentInfo());
			}
		}
		for (EnchantmentRule er : startBuffs) {
			if (er.showEnchantmentTab()) {
				enchantmentInfo.add(er.enchantmentInfo());
			}
		}
		return enchantmentInfo;
	}

	private List<EnchantmentRule> getEnchantmentRuleListFor(EnchantmentRule e) {
		// An enchantment's isDisenchantable flag decides which of the two lists holds it, for both
		// adding and removing.
		return e.isDisenchantable() ? disenchantables : startBuffs;
	}

	public boolean hasAttackRule() {
		return ruleContainer.hasAttackRule();
	}

	@Override
	public List<PhaseRule> phaseRules(PhaseRule.Phase p) {
		// Attack-phase rules go through a separate merge in which newer attack rules can replace
		// older ones.
		if(p == PhaseRule.Phase.ATTACK) {
			return attackPhaseRules();
		}
		List<PhaseRule> rules = Lists.newArrayList(ruleContainer.phaseRules(p));
		for (EnchantmentRule er : startBuffs) {
			rules.addAll(er.rules().phaseRules(p));
		}
		for (EnchantmentRule er : disenchantables) {
			rules.addAll(er.rules().phaseRules(p));
		}
		return rules;
	}

	private List<PhaseRule> attackPhaseRules() {
		List<PhaseRule> rules = Lists.newArrayList(ruleContainer.phaseRules(PhaseRule.Phase.ATTACK));
		for(EnchantmentRule er : startBuffs) {
			addAttackPhaseRules(rules, er.rules().phaseRules(PhaseRule.Phase.ATTACK));
		}
		for(EnchantmentRule er : disenchantables) {
			addAttackPhaseRules(rules, er.rules().phaseRules(PhaseRule.Phase.ATTACK));
		}

		// The AttackDone rule is appended last, only outside simulations and only when the unit
		// has at least one attack-phase rule.
		if(!game.isSimulation() && !rules.isEmpty()) {
			rules.add(attackDoneRule);
		}

		return rules;
	}

	/**
	 * Non-attack rules are appended as they are. A new AttackRule is written into every slot
	 * holding an AttackRule it can override, so one new rule may fill several slots. It is
	 * appended only if it overrode nothing.
	 */
	private static void addAttackPhaseRules(List<PhaseRule> rules, List<PhaseRule> newRules) {
		for(PhaseRule newRule : newRules) {

			// rules other than AttackRules are added as they are
			if(!(newRule instanceof AttackRule)) {
				rules.add(newRule);
				continue;
			}

			AttackRule newAttackRule = (AttackRule)newRule;
			boolean overrode = false;
			// replace old rule if obsolete
			for(int i = 0; i < rules.size(); i++) {
				PhaseRule oldRule = rules.get(i);
				if(oldRule instanceof AttackRule && newAttackRule.canOverride((AttackRule)oldRule)) {
					rules.set(i, newAttackRule);
					overrode = true;
				}
			}

			// no rule got replaced => is not in conflict with any old rule -> add
			if(!overrode) {
				rules.add(newRule);
			}
		}
	}

	public boolean hasDistanceAttackRule() {
		// Checks the merged attack list, so distance rules that were overridden by another attack
		// rule do not count.
		for (PhaseRule ar : phaseRules(PhaseRule.Phase.ATTACK)) {
			if (ar instanceof DistanceAttackRule) {
				return true;
			}
		}
		return false;
	}

	public boolean hasDominionRule() {
		if (RuleUtil.hasDominion(ruleContainer)) {
			return true;
		}
		// An enchantment can grant dominion either itself or through one of its contained rules,
		// so both are checked.
		for (EnchantmentRule r : enchantmentRules()) {
			if (RuleUtil.hasDominion(r)) {
				return true;
			}
			if (RuleUtil.hasDominion(r.rules())) {
				return true;
			}
		}
		return false;
	}

	public List<AbilityRule> abilityRules() {
		List<AbilityRule> rules = Lists.newArrayList(ruleContainer.abilityRules());
		for (EnchantmentRule er : startBuffs) {
			rules.addAll(er.rules().abilityRules());
		}
		for (EnchantmentRule er : disenchantables) {
			rules.addAll(er.rules().abilityRules());
		}
		return rules;
	}

	public AbilityRule abilityRule(String id) {
		// Returns the first rule with a matching id in merge order, or null if none matches.
		for (AbilityRule candidate : abilityRules()) {
			if (candidate.id().equals(id)) {
				return candidate;
			}
		}
		return null;
	}

	public Move moveAbility() {
		for (AbilityRule r : abilityRules()) {
			if (r instanceof Move) {
				return (Move) r;
			}
		}
		return null;
	}

	public boolean hasMoveAbility() {
		// A unit without a Move ability cannot move.
		Move move = moveAbility();
		// Also requires the Move ability to allow more than zero usages.
		return move != null && move.getMaxUsages() > 0;
	}

	@Override
	public List<EventRule> eventRules() {
		List<EventRule> rules = Lists.newArrayList(ruleContainer.eventRules());
		for (EnchantmentRule er : startBuffs) {
			rules.addAll(er.rules().eventRules());
		}
		for (EnchantmentRule er : disenchantables) {
			rules.addAll(er.rules().eventRules());
		}
		return rules;
	}
	
	public List<ModifierRule> modifierRules() {
		List<ModifierRule> allModifierRules = Lists.newArrayList(ruleContainer.modifierRules());
		for(EnchantmentRule er : startBuffs) {
			allModifierRules.addAll(er.rules().modifierRules());
		}
		for(EnchantmentRule er : disenchantables) {
			allModifierRules.addAll(er.rules().modifierRules());
		}
		return allModifierRules;
	}

	/**
	 * Matches the exact class only; subclasses of clazz are not found.
	 */
	public boolean hasGameRule(Class clazz) {
		for(GameRule r : ruleContainer.gameRules()) {
			if(r.getClass() == clazz) {
				return true;
			}
		}

		for(EnchantmentRule e : disenchantables) {
			for(GameRule r : e.rules().gameRules()) {
				if(r.getClass() == clazz) {
					return true;
				}
			}
		}

		for(EnchantmentRule e : startBuffs) {
			for(GameRule r : e.rules().gameRules()) {
				if(r.getClass() == clazz) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public String toString() {
		// Calls hp() and ap(), so this runs the modifier pipeline and depends on the game's rules
		// engine.
		return "[" + card.type.name + " hp=" + hp() + " ap=" + ap() + " ac=" + ac() + "]";
	}

	public static List<Effect> createUnit(Game game, Card card, Tile tile) {
		return createUnit(game, card, tile, null);
	}

	/**
	 * The unit is put on the tile before its rules are built and before the callback is asked. On
	 * a veto, the unit is taken off the tile again and no effects are returned. Otherwise the
	 * creation event fires, followed in order by the summon effect, the callback effects, the
	 * start-buff effects and the setup pipe's effects.
	 */
	public static List<Effect> createUnit(Game game, Card card, Tile tile, IUnitCreated callback) {
		Unit unit = new Unit(game, card);
		tile.setUnit(unit);
		unit.ruleContainer = RuleFactory.createRulesFor(game, card, unit);

		if(callback != null) {
			if(!callback.canCreate(unit)) {
				tile.unsetUnit();
				return Collections.emptyList();
			}
		}

		EventProducer.createUnit(game, unit);
		List<Effect> effects = Lists.newArrayList();
		effects.add(new SummonUnit(unit));

		if(callback != null) {
			effects.addAll(callback.onUnitCreated(unit));
		}

		for (EnchantmentRule er : RuleFactory.createEnchantmentRulesFor(game, unit)) {
			effects.addAll(EnchantmentRule.startbuffUnit(er, unit));
		}
		effects.addAll(game.setupPipe().onUnitCreated(unit));
		return effects;
	}
}
