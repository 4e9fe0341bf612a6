/*
 * Adds separate, adjustable bonuses to AP and HP in one modifier and puts both, with their signs,
 * into the description.
 */
package battle.rule.modifier.atoms;

import battle.Unit;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.SelfModifier;

import java.util.EnumSet;

import platform.model.entity.card.DescBuilder;

public class IncApHp extends SelfModifier {
	private int ap;
	private int hp;

	public IncApHp(Unit u, int ap, int hp) {
		super(u);
		this.ap = ap;
		this.hp = hp;
	}

	public IncApHp(int ap, int hp) {
		this.ap = ap;
		this.hp = hp;
	}

	public void setHp(int amount) {
		hp = amount;
	}

	public int hp() {
		return hp;
	}

	public void setAp(int amount) {
		ap = amount;
	}

	public int ap() {
		return ap;
	}

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.ApHp;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr,
			int val) {
		// Only the AP type takes the AP bonus; every other type gets the HP bonus. With ap 2 and
		// hp -1, AP 3 becomes 5 and HP 4 becomes 3.
		if (type == ModifierType.AP)
			return val + ap;
		return val + hp;
	}

	@Override
	public void setDescArgs(DescBuilder descBuilder) {
		// Description key "0" holds the AP bonus and key "1" the HP bonus, both with a sign.
		descBuilder.set("0", DescBuilder.signed(ap));
		descBuilder.set("1", DescBuilder.signed(hp));
		super.setDescArgs(descBuilder);
	}
}
