/*
 * Describes one search: which action kinds to generate and how many children to keep at each
 * depth. The length of the branching array is the max depth, and getBranching(depth) needs a depth
 * below that length.
 */
package battle.ai.dev.search;

import java.util.Arrays;
import java.util.EnumSet;

public class SearchSpace {
    public enum Space {Sacrifice, PlayCard, Ability, Move}

    /**
     * Stored as passed, and getBranching() returns that same array, so changes made through it
     * alter every search using this instance.
     */
    private final int[] branching;

    private final EnumSet<Space> spaces = EnumSet.noneOf(Space.class);

    public SearchSpace(int[] branching, Space... spaces) {
        this.branching = branching;
        this.spaces.addAll(Arrays.asList(spaces));
    }

    public int getBranching(int depth) {
        return branching[depth];
    }

    public int[] getBranching() {
        return branching;
    }

    public int getMaxDepth() {
        return branching.length;
    }

    public EnumSet<Space> getSpaces() {
        return spaces;
    }

    public boolean contains(Space space) {
        return spaces.contains(space);
    }


    /**
     * With {10, 2, 1}, at most 10 nodes reach depth 1, each keeps up to 2 children (at most 20 at
     * depth 2), and each of those keeps 1 (at most 20 at depth 3). Two-element presets stop at
     * depth 2. movePlayAbilitySpaceDev, used by DevAiFactory, has the same settings as
     * movePlayAbilitySpace but is a separate instance.
     */
    public static final SearchSpace playSpace = new SearchSpace(new int[]{15, 2, 1}, Space.PlayCard);
    public static final SearchSpace moveSpace = new SearchSpace(new int[]{10, 2, 1}, Space.Move);
    public static final SearchSpace abilitySpace = new SearchSpace(new int[]{15, 2, 1}, Space.Ability);
    public static final SearchSpace movePlayAbilitySpace = new SearchSpace(new int[]{10, 2, 1}, Space.PlayCard, Space.Move, Space.Ability);
    public static final SearchSpace movePlayAbilitySpaceDev = new SearchSpace(new int[]{10, 2, 1}, Space.PlayCard, Space.Move, Space.Ability);
    public static final SearchSpace playAbilitySpace = new SearchSpace(new int[]{10, 2, 1}, Space.PlayCard, Space.Ability);
    public static final SearchSpace sacrificeSpace = new SearchSpace(new int[]{15, 2}, Space.Sacrifice);
    public static final SearchSpace movePredictSpace = new SearchSpace(new int[]{10, 2}, Space.Move);
    public static final SearchSpace playSacSpace = new SearchSpace(new int[]{15, 2}, Space.PlayCard, Space.Sacrifice);
    public static final SearchSpace playSacMoveSpace = new SearchSpace(new int[]{15, 2}, Space.PlayCard, Space.Sacrifice, Space.Move);
}
