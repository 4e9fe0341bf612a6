package battle;

/**
 * Read-only access for Idols.
 */
public interface IdolReadOnly {
    /**
     * In Idol, color and position are fixed at construction; hp and maxHp can change.
     */
    Color color();

    int hp();

    int maxHp();

    int position();
}
