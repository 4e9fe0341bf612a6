/*
 * Builds rule objects for cards from each card's list of Function descriptors, by looking up each
 * function name in a registry filled once from a fixed set of rule packages and instantiating the
 * matching class through ClassUtil.newInstance. The private createRules filters those descriptors
 * by the wanted rule kind, and the per-kind helpers then initialise each rule against a unit or
 * the game's active and passive players. createRulesFor gathers a unit's ability, event, phase,
 * game and modifier rules into one RuleContainer, while createSelectableTileRuleFor yields the
 * single tile-selecting rule a card is played through. The stub methods build rules for a CardType
 * with no game attached.
 */
package battle.rule;

import battle.Game;
import battle.GameUtil;
import battle.Unit;
import battle.rule.ability.AbilityRule;
import battle.rule.ability.Move;
import battle.rule.attack.AttackRule;
import battle.rule.desc.Text;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.event.EventRule;
import battle.rule.game.GameRule;
import battle.rule.modifier.ModifierRule;
import battle.rule.modifier.actions.AddSubType;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.dominion.DominionIncAp;
import battle.rule.modifier.targets.ModifierTarget;
import battle.rule.modifier.targets.atoms.Adjacent;
import battle.rule.modifier.targets.composite.FriendlyCreaturesOnSameRow;
import battle.rule.persistent.PersistentRule;
import battle.rule.phase.AttackPhaseRule;
import battle.rule.phase.PhaseRule;
import battle.rule.placement.UnitPlacementRule;
import battle.rule.spell.SpellRule;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.util.LogUtil;
import platform.util.SystemException;
import platform.util.function.ClassMapping;
import platform.util.function.ClassUtil;
import platform.util.function.Function;

public class RuleFactory {

	/**
	 * Name-to-class lookup used by getRuleClass, createRules and createRule; only the packages
	 * registered in the static block below are added to it.
	 */
	static private final ClassMapping ruleRegistry = new ClassMapping();
	static
	{
		ruleRegistry.registerClassesIn(AbilityRule.class.getPackage());
		ruleRegistry.registerClassesIn(EventRule.class.getPackage());
		ruleRegistry.registerClassesIn(ModifierRule.class.getPackage());
		ruleRegistry.registerClassesIn(PhaseRule.class.getPackage());
		ruleRegistry.registerClassesIn(AttackRule.class.getPackage());
		ruleRegistry.registerClassesIn(GameRule.class.getPackage());
		ruleRegistry.registerClassesIn(SpellRule.class.getPackage());
		ruleRegistry.registerClassesIn(EnchantmentRule.class.getPackage());
		ruleRegistry.registerClassesIn(UnitPlacementRule.class.getPackage());
		ruleRegistry.registerClassesIn(IncAp.class.getPackage());
		ruleRegistry.registerClassesIn(DominionIncAp.class.getPackage());
		ruleRegistry.registerClassesIn(PersistentRule.class.getPackage());
		ruleRegistry.registerClassesIn(battle.rule.desc.Text.class.getPackage());
		ruleRegistry.registerClassesIn(ModifierTarget.class.getPackage());
		ruleRegistry.registerClassesIn(Adjacent.class.getPackage());
		ruleRegistry.registerClassesIn(FriendlyCreaturesOnSameRow.class.getPackage());
		ruleRegistry.registerClassesIn(AddSubType.class.getPackage());
	}

	/**
	 * Each phase rule is bound to the unit after creation; the list keeps the order of the card's
	 * rule list.
	 */
	static private List<PhaseRule> createPhaseRulesFor(Game game, Card card, Unit unit)
	{
		List<PhaseRule> phaseRules = Lists.newArrayList();
		for(PhaseRule pr : createRules(card.getRules(), PhaseRule.class, game))
		{
			pr.init(unit);
			phaseRules.add(pr);
		}
		return phaseRules;
	}

	static private List<EventRule> createEventRulesFor(Game game, Card card, Unit unit)
	{
		List<EventRule> eventRules = Lists.newArrayList();
		for(EventRule er : createRules(card.getRules(), EventRule.class, game))
		{
			er.init(unit);
			eventRules.add(er);
		}
		return eventRules;
	}

	/**
	 * Unlike phase and event rules, modifier rules are initialised with the game as well as the
	 * unit.
	 */
	static private List<ModifierRule> createModifierRulesFor(Game game, Card card, Unit unit)
	{
		List<ModifierRule> modifierRules = Lists.newArrayList();
		for(ModifierRule mr : createRules(card.getRules(), ModifierRule.class, game))
		{
			mr.init(game, unit);
			modifierRules.add(mr);
		}
		return modifierRules;
	}

	/**
	 * Game rules get no unit-specific initialisation; only the game field set in createRules.
	 */
	static private List<GameRule> createGameRulesFor(Game game, Card card)
	{
		return Lists.newArrayList(createRules(card.getRules(), GameRule.class, game));
	}

	/**
	 * A unit card whose rule list yields no tile-selecting rule gets a default UnitPlacementRule
	 * bound to the active player. Example: a unit card listing only ability rules has them skipped
	 * in createSelectableTileRulesFor, so the list is empty, the placement rule is added and size
	 * is 1. A spell listing two SpellRules throws.
	 */
	public static SelectableTileRule createSelectableTileRuleFor(Game game, Card card)
	{
		List<SelectableTileRule> rules = createSelectableTileRulesFor(game, card);
		if(card.isUnit() && rules.isEmpty()){ //default action
			SelectableTileRule rule = new UnitPlacementRule();
			rule.init(game, game.activePlayer(), game.passivePlayer(), card);
			rules.add(rule);
		}
		if(rules.size() != 1){
			throw new SystemException("Should have exactly one SelectableTileRule: " + card.type.name);
		}
		return rules.get(0);
	}
	/**
	 * Every kept rule is initialised with the active player as owner and the passive player as
	 * opponent, so this assumes the card is played by the player whose turn it is. Enchantment and
	 * spell cards throw as soon as any tile-selecting rule of the wrong kind appears.
	 */
	static private List<SelectableTileRule> createSelectableTileRulesFor(Game game, Card card)
    {
        List<SelectableTileRule> selectableTileRules = Lists.newArrayList();
        for(SelectableTileRule rule : createRules(card.getRules(), SelectableTileRule.class, game))
        {
        	if(card.isUnit() && (rule instanceof AbilityRule || rule instanceof EnchantmentRule) ) {
        		continue; //a unit's ability and enchantment rules are created separately
        	}
        	if(card.isEnchantment() && !(rule instanceof EnchantmentRule) ){
        		throw new SystemException("Db/package inconsistency for rule " + rule.toString());
        	}
        	if(card.isSpell() && !(rule instanceof SpellRule)){
        		throw new SystemException("Db/package inconsistency for rule " + rule.toString());
        	}
        	
            rule.init(game, game.activePlayer(), game.passivePlayer(), card);
            selectableTileRules.add(rule);
        }
        return selectableTileRules;
    }
	
	/**
	 * Rules are added in a fixed order: abilities, events, phases, game rules, modifiers. The unit
	 * must be non-null, since ability initialisation reads unit.player().
	 */
	public static RuleContainer createRulesFor(Game game, Card card, Unit unit)
	{
		RuleContainer container = new RuleContainer(game);
		
		for(AbilityRule rule : createAbilityRulesFor(game, card, unit)) {
			container.add(rule);
		}
		for(EventRule rule : createEventRulesFor(game, card, unit)) {
			container.add(rule);
		}
		for(PhaseRule rule : createPhaseRulesFor(game, card, unit)) {
			container.add(rule);
		}
		for(GameRule rule : createGameRulesFor(game, card)) {
			container.add(rule);
		}
		for(ModifierRule rule : createModifierRulesFor(game, card, unit)) {
			container.add(rule);
		}

        return container;
    }

	/**
	 * Every unit card ends up with a Move ability: if none is listed, Move(0) is appended before
	 * initialisation. Each ability is then bound to the unit's owner, the opponent from
	 * GameUtil.opponentFor and the unit itself.
	 */
	static private List<AbilityRule> createAbilityRulesFor(Game game, Card card, Unit unit)
	{
		List<AbilityRule> abilityRules = createRules(card.getRules(), AbilityRule.class, game);
		if(card.isUnit()){
			boolean hasMove = false;
			for(AbilityRule ar : abilityRules){
				if(ar instanceof Move){
					hasMove = true;
				}
			}
			if( !hasMove){
				abilityRules.add(new Move(0));
			}
		}
		for(AbilityRule ar : abilityRules){
			ar.initAbilityRule(unit.player(), GameUtil.opponentFor(unit), unit);
		}
		return abilityRules;
	}
	
	/**
	 * Rules come from the unit's own card; they get the game but are not initialised here.
	 */
	public static List<EnchantmentRule> createEnchantmentRulesFor(Game game, Unit unit)
	{
		return Lists.newArrayList(createRules(unit.card.getRules(), EnchantmentRule.class, game));
	}
	
    /**
     * Stubs are created with a null game and no init call, for reading a card type outside a
     * running game.
     */
    public static List<AbilityRule> createAbilityRuleStubsFor(CardType ct){
        return Lists.newArrayList(createRules(ct.getRules(), AbilityRule.class, null));
    }
    /**
     * Returns the first AttackRule in the type's rule list, or null when there is none; any later
     * ones are ignored.
     */
    public static AttackRule createAttackRuleStubFor(CardType ct){
        Iterator iterator = createRules(ct.getRules(), AttackRule.class, null).iterator();
        if(iterator.hasNext ()){
            AttackRule r = (AttackRule)iterator.next();
            return r;
        }
        return null;
    }
    public static AttackPhaseRule createAttackPhaseRuleStubFor(CardType ct){
        Iterator iterator = createRules(ct.getRules(), AttackPhaseRule.class, null).iterator();
        if(iterator.hasNext ()){
        	AttackPhaseRule r = (AttackPhaseRule)iterator.next();
            return r;
        }
        return null;
    }
    public static SpellRule createSpellRuleStubFor(CardType ct){
        Iterator iterator = createRules(ct.getRules(), SpellRule.class, null).iterator();
        if(iterator.hasNext ()){
        	SpellRule r = (SpellRule)iterator.next();
            return r;
        }
        return null;
    }

	/**
	 * Builds any registered rule from one descriptor, with no kind check and without setting its
	 * game.
	 */
	static public Rule createRule(Function function)
	{
		return (Rule)ClassUtil.newInstance(ruleRegistry, function);
	}

	/**
	 * A null or empty descriptor list gives an empty mutable list. Every descriptor name is
	 * resolved, including those of other kinds, so one unknown name throws RuleNotFoundException
	 * even when it would have been filtered out. A class matches when it is the requested kind or
	 * a subclass of it.
	 */
	private static <T extends Rule> List<T> createRules(List<Function> functionRules, Class<T> kind, Game game)
	{
		List<T> rules = Lists.newArrayList();
        if(functionRules == null || functionRules.isEmpty()){
            return rules;
        }
		for(Function function : functionRules)
		{
			Class<? extends Rule> ruleClass = getRuleClass(function.name);
			if(kind.isAssignableFrom(ruleClass))
			{
				T rule = (T)ClassUtil.newInstance(ruleRegistry, function);
				rule.game = game;

				rules.add(rule);
			}
		}
		return rules;
	}

	/**
	 * Logs the unknown name before throwing, so the failure shows in the game log even if the
	 * exception is caught.
	 */
	static public Class<? extends Rule> getRuleClass(String name)
	{
		Class<? extends Rule> ruleClass = ruleRegistry.getClass(name);
		if(ruleClass == null)
		{
			LogUtil.game.error("Rule class doesn't exist: '" + name + "'");
			throw new RuleNotFoundException(name);
		}
		return ruleClass;
	}

	/**
	 * Unchecked; the message is the name that failed to resolve.
	 */
	static public class RuleNotFoundException extends RuntimeException
	{

		public RuleNotFoundException(String name)
		{
			super(name);
		}
	}
}
