package com.callevex.felling;

import net.minecraft.util.Mth;

/**
 * How many swings a fully felled tree is worth.
 *
 * The swing count for a trunk is read off a short table of measured points,
 * interpolated linearly between them, and then divided by the configured speed.
 */
public final class ChopCurve {
    /** Fewest swings anything can cost. One block must never be free. */
    private static final int MINIMUM = 1;

    /** {@code {logs, swings}}, in ascending order of logs. */
    private static final int[][] POINTS = {
        {1, 1},
        {3, 3},
        {5, 4},
        {10, 7},
        {20, 12},
        {50, 19},
        {100, 25},
    };

    private ChopCurve() {
    }

    /**
     * Swings to fell a trunk of this size.
     *
     * @param blocks how many logs the trunk has
     * @param speed  divides the swing count; never taken below 0.05
     */
    public static int chopsFor(int blocks, float speed) {
        // Speed at or below 0.05 counts as 0.05. The floor of one comes after rounding: 12 swings
        // at speed 2 is 6.
        return Math.max(MINIMUM, Math.round(unscaled(blocks) / Math.max(0.05f, speed)));
    }

    /** Interpolate the {@link #POINTS} for a trunk of this size. */
    private static int unscaled(int blocks) {
        // Zero or negative sizes cost as much as one log.
        if (blocks <= POINTS[0][0]) return POINTS[0][1];

        for (int i = 1; i < POINTS.length; i++) {
            int[] low = POINTS[i - 1];
            int[] high = POINTS[i];
            if (blocks <= high[0]) {
                // 7 logs falls between {5,4} and {10,7}: t = 0.4, 4 + 0.4 × 3 = 5.2, rounded to 5.
                float t = (float) (blocks - low[0]) / (high[0] - low[0]);
                return Math.round(Mth.lerp(t, low[1], high[1]));
            }
        }

        // Past the last point the count stays flat.
        return POINTS[POINTS.length - 1][1];
    }
}
