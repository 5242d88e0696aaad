/*
 * Keeps one shared Random and a mutable static cap for the share reward.
 */
package app.util.data;

import java.util.Random;

/** Draws the amounts of the scratch cards and of the share reward. */
public class RewardGenerator {

    /** The top of the share reward; Splash lowers it as the coin total grows. */
    public static int maxReward = 20;

    private static final Random random = new Random();

    /** A whole number from min to max, both included. */
    public static int randomInRange(int min, int max) {
        // Example: 0 and 20 give nextInt(21), so 0 to 20; a max below min makes the bound zero or
        // less, which nextInt rejects.
        return min + random.nextInt(max - min + 1);
    }
}
