/*
 * Accumulates one player's per-game counters: damage dealt to idols and units, cards played by
 * kind, cards drawn, and turn timing. A caller marks a turn's start with beginTurn and closes it
 * with endTurn, passing the elapsed milliseconds itself. Each damage call also checks whether that
 * hit is the largest so far and, if so, records its amount and source card id.
 */
package battle.stats;

import platform.message.SkipInMessage;
import platform.model.entity.card.Card;

public class PlayerStats {
    public final Integer profileId;

    /**
     * These counters are shorts, so each compound += narrows the int result; a total that passes
     * 32767 wraps to a negative value.
     */
    public short idolDamage = 0;
    public short unitDamage = 0;
    public short unitsPlayed = 0;
    public short spellsPlayed = 0;
    public short enchantmentsPlayed = 0;
    public short scrollsDrawn = 0;
    public long totalMs = 0;
    public short mostDamageUnit = 0;
    
    @SkipInMessage
    public short idolsDestroyed = 0;
    public Long mostDamageUnitId = null;
    @SkipInMessage
    public long turnBeginTimeMs = 0;
    @SkipInMessage
    public long maxTimeMs = 0;

    public PlayerStats(Integer profileId) {
        this.profileId = profileId;
    }

    /**
     * Only records the start time; endTurn does not read it, so the caller works out timePassed,
     * for example from turnBeginTimeMs.
     */
    public void beginTurn() {
        turnBeginTimeMs = System.currentTimeMillis();
    }

    public void endTurn(long timePassed) {
        totalMs += timePassed;
        // Turns of 4000 ms and then 2500 ms leave totalMs at 6500 and maxTimeMs at 4000.
        maxTimeMs = Math.max(timePassed, maxTimeMs);
    }

    public void idolDamage(int damage, Card sourceCard, boolean destroyed) {
        idolDamage += damage;
        if (destroyed) {
            idolsDestroyed += 1;
        }
        updateMaxDamage(damage, sourceCard);
    }

    public void unitDamage(int damage, Card sourceCard) {
        unitDamage += damage;
        updateMaxDamage(damage, sourceCard);
    }

    public void playCard(Card card) {
        // Enchantment is tested before spell, so a card that reports both is counted only as an
        // enchantment; any card that is neither counts as a unit.
        if (card.isEnchantment()) {
            enchantmentsPlayed += 1;
        } else if (card.isSpell()) {
            spellsPlayed += 1;
        } else {
            unitsPlayed += 1;
        }
    }

    public void drawCard(Card card) {
        scrollsDrawn += 1;
    }

    private void updateMaxDamage(int damage, Card sourceCard) {
        // Strict greater-than: a later hit equal to the record leaves the first source's id in
        // place, and a hit of 0 never records. sourceCard is dereferenced only when a new record
        // is set.
        if (damage > mostDamageUnit) {
            mostDamageUnit = (short) damage;
            mostDamageUnitId = sourceCard.id();
        }
    }
}
