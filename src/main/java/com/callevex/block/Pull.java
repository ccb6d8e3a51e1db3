package com.callevex.block;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;

/**
 * The horizontal direction a chopped log leans, or none.
 */
public enum Pull implements StringRepresentable {
    NONE("none"),
    NORTH("n"),
    NORTH_EAST("ne"),
    EAST("e"),
    SOUTH_EAST("se"),
    SOUTH("s"),
    SOUTH_WEST("sw"),
    WEST("w"),
    NORTH_WEST("nw");

    /**
     * The index is the lean angle in 45 degree steps from +x (east), with +z as south. Sector 1 is
     * south-east, and -1 wraps to 7, which is north-east.
     */
    private static final Pull[] BY_SECTOR = { EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST, NORTH, NORTH_EAST };

    /**
     * Offsets as (dx, dz) for east, south, west and north.
     */
    private static final int[][] SIDES = { {1, 0}, {0, 1}, {-1, 0}, {0, -1} };
    private static final int[][] CORNERS = { {1, 1}, {1, -1}, {-1, 1}, {-1, -1} };

    private final String name;

    Pull(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /**
     * The direction from a log towards the other blocks of its horizontal slice,
     * or NONE when the slice has no single log or the neighbours balance out.
     */
    public static Pull towardsMiddleOf(BlockPos log, List<BlockPos> slice) {
        // With fewer than two blocks there are no neighbours to lean towards.
        if (slice.size() < 2) return NONE;
        // Set.copyOf rejects null elements.
        Set<BlockPos> inSlice = Set.copyOf(slice);

        // Sum the directions of the side neighbours that belong to the slice.
        int x = 0, z = 0, sides = 0;
        for (int[] d : SIDES) {
            if (inSlice.contains(log.offset(d[0], 0, d[1]))) {
                x += d[0];
                z += d[1];
                sides++;
            }
        }
        // A surrounded log stands upright. The code falls through only with no sides or two
        // opposite sides, where x and z are both 0.
        if ((x != 0 || z != 0) || sides == SIDES.length) return sides == SIDES.length ? NONE : towards(x, z);

        // The sides cancel out or are empty; the corners decide then.
        for (int[] d : CORNERS) {
            if (inSlice.contains(log.offset(d[0], 0, d[1]))) {
                x += d[0];
                z += d[1];
            }
        }
        // For example, the corners (1, 1) and (1, -1) sum to (2, 0), which gives EAST.
        return x == 0 && z == 0 ? NONE : towards(x, z);
    }

    /** The direction a lean points, snapped to one of the eight it is drawn as. */
    private static Pull towards(int x, int z) {
        // For example, (2, -1) gives atan2 of about -0.46, which divided by pi/4 is -0.59. That
        // rounds to -1, which is NORTH_EAST.
        int sector = (int) Math.round(Math.atan2(z, x) / (Math.PI / 4));
        return BY_SECTOR[Math.floorMod(sector, BY_SECTOR.length)];
    }
}
