package com.garrilix.yundong.Utils;

/**
 * Picks an ad platform by percentage: 1 for 40 %, 2 for 30 %, 3 for 30 % of the draws.
 */
public class MathRandom {

    public static int percentageRandom() {
        double random = Math.random();
        // Math.random is in [0, 1): below 0.4 gives 1, 0.4 to 0.7 gives 2, the rest gives 3.
        if (random < 0.4) {
            return 1;
        }
        return random < 0.7 ? 2 : 3;
    }
}
