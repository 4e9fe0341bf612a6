/*
 * Damage kinds, each with four flags: whether it is physical and whether it bypasses armor,
 * reduction and magic resistance. Only MAGICAL is stopped by magic resistance, and only SUPERIOR
 * and TERMINAL bypass both armor and reduction.
 */
package battle.rule;

public enum DamageType {
    COMBAT(true, false, false, true),
    PHYSICAL(true, false, false, true),
    MAGICAL(false, false, false, false),
    POISON(false, true, false, true),
    CURSE(false, false, false, true),
    SUPERIOR(false, true, true, true),
    TERMINAL(false, true, true, true);

    private final boolean physical;
    private final boolean bypassArmor;
    private final boolean bypassReduction;
    private final boolean bypassMagicResistance;

    /**
     * Arguments come in field order: physical, armor, reduction, magic resistance.
     */
    DamageType(boolean physical, boolean bypassArmor, boolean bypassReduction, boolean bypassMagicResistance) {
        this.physical = physical;
        this.bypassArmor = bypassArmor;
        this.bypassReduction = bypassReduction;
        this.bypassMagicResistance = bypassMagicResistance;
    }

    public boolean isPhysical() {
        return physical;
    }

    public boolean isPoison() {
        return this == POISON;
    }

    /**
     * Checked by identity, because SUPERIOR has exactly the same flags as TERMINAL.
     */
    public boolean isTerminal() {
        return this == TERMINAL;
    }

    public boolean bypassArmor() {
        return bypassArmor;
    }

    public boolean bypassReduction() {
        return bypassReduction;
    }

    /**
     * Magic resistance only stops magical damage.
     */
    public boolean bypassMagicResistance() {
        return bypassMagicResistance;
    }
}
