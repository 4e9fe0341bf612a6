/*
 * Lists the kinds of value a modifier rule can change. Each rule reports a subset through types(),
 * and ModifierRule.appliesTo(type, other) rejects any type that is not in that subset.
 */
package battle.rule.modifier;

import java.util.EnumSet;

public enum ModifierType {
	
	HP,
	
	AP,
	
	AC,
	
	/**
	 * ModifierAttributes: {@link battle.rule.modifier.attributes.DamageAttr}
	 */
	DAMAGE,
	
	/**
	 * ModifierAttributes: {@link battle.rule.modifier.attributes.SelectableAttr}
	 */
	SELECTABLE,
	
	AFFECTABLE,
	
	SUBTYPES,
	
	ABILITY_USAGE,
	
	DOMINION,
	;
	
	/**
	 * Many rules return these shared EnumSets directly from types(), so changing one in place
	 * would change every rule that returns it.
	 */
	public static final EnumSet<ModifierType> OnlyAp = EnumSet.of(AP);
	public static final EnumSet<ModifierType> OnlyHp = EnumSet.of(HP);
	public static final EnumSet<ModifierType> ApHp = EnumSet.of(AP, HP);
	public static final EnumSet<ModifierType> OnlyAc = EnumSet.of(AC);
	public static final EnumSet<ModifierType> OnlyDamage = EnumSet.of(DAMAGE);
	public static final EnumSet<ModifierType> OnlySelectable = EnumSet.of(SELECTABLE);
	public static final EnumSet<ModifierType> Targetable = EnumSet.of(SELECTABLE, AFFECTABLE);
	public static final EnumSet<ModifierType> OnlySubTypes = EnumSet.of(SUBTYPES);
	public static final EnumSet<ModifierType> OnlyDominion = EnumSet.of(DOMINION);
	public static final EnumSet<ModifierType> OnlyAbilityUsage = EnumSet.of(ABILITY_USAGE);
}
