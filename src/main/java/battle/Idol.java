/*
 * Tracks one idol's hit points, starting at 10 of 10, and turns damage and healing into Effect
 * lists that describe what happened. Once hp is at or below zero the idol counts as destroyed, and
 * further damage or healing yields empty lists.
 */
package battle;

import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.effect.HealIdol;
import battle.rule.AttackType;
import battle.rule.DamageType;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class Idol implements IdolReadOnly {

    private static final int HP_0 = 10;
    public final Color color;
    public final int position;
    private int maxHp = HP_0;
    private int hp = HP_0;

    public Idol(Color color, int position) {
        this.color = color;
        this.position = position;
    }

    @Override
    public IdolReadOnly clone() {
        Idol clone = new Idol(color, position);
        clone.hp = hp;
        clone.maxHp = maxHp;
        return clone;
    }

    public List<Effect> damage(int amount, Card sourceCard) {
        return damage(null, amount, sourceCard);
    }

    public List<Effect> damage(Tile source, int amount, Card sourceCard) {
        return damage(source, AttackType.UNDEFINED, DamageType.MAGICAL, amount, sourceCard);
    }

    /**
     * Zero is accepted and negatives throw. Hp is clamped at 0, and DamageIdol gets both the
     * requested amount and the hp actually lost: with hp 3 and amount 5, hp becomes 0, the effect
     * carries 5 and 2, and the destroyed flag is true.
     */
    public List<Effect> damage(Tile source, AttackType attackType, DamageType damageType, int amount, Card sourceCard) {
        if (amount < 0) throw new IllegalStateException("amount must be greater than 0");
        if (isDestroyed()) return Collections.emptyList();
        int oldHp = hp;
        hp = Math.max(0, hp - amount);
        return Lists.<Effect>newArrayList(new DamageIdol(source, this, attackType, damageType, amount, isDestroyed(), sourceCard, oldHp - hp));
    }

    /**
     * Hp is capped at maxHp, but HealIdol carries the requested amount: with hp 9, maxHp 10 and
     * amount 3, hp becomes 10 and the effect still says 3.
     */
    public List<Effect> heal(Tile healer, int amount) {
        if (amount < 0) throw new IllegalStateException("amount must be greater than 0");
        if (hp <= 0) return Collections.emptyList();
        hp = Math.min(maxHp, hp + amount);
        return Lists.<Effect>newArrayList(new HealIdol(healer, this, amount));
    }

    /**
     * @return true if the idol's health reached zero
     */
    public boolean isDestroyed() {
        return hp <= 0;
    }

    @Override
    public int hp() {
        return hp;
    }

    /**
     * Not clamped against 0 or maxHp.
     */
    public void setHp(int hp) {
        this.hp = hp;
    }

    @Override
    public int maxHp() {
        return maxHp;
    }

    public void setMaxHp(int hp) {
        this.maxHp = hp;
    }

    @Override
    public int position() {
        return position;
    }

    @Override
    public Color color() {
        return color;
    }

    @Override
    public String toString() {
        return Integer.toString(position);
    }

    /**
     * Deals exactly the current hp as magical damage, leaving the idol at 0.
     */
    public List<Effect> kill(Card sourceCard) {
        return damage(hp(), sourceCard);
    }

    public List<Effect> kill(Tile source, Card sourceCard) {
        return damage(source, hp(), sourceCard);
    }
}
