package platform.util;

/**
 * Small math helpers.
 */
public class Mth {

    /**
     * Returns value limited to the range [min, max].
     */
    public static int clamp(int value, int min, int max) {
        // If min is above max, the result is always min. clamp(15, 0, 10) = 10.
        return Math.max(min, Math.min(max, value));
    }
}
