// Stand-in for Minecraft's Direction, which no registry here serves.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    /**
     * Unlike Minecraft's Direction, there are no getStepX-style accessors; BlockPos reads these
     * steps directly.
     */
    final int x;
    final int y;
    final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        @Override
        public String getSerializedName() {
            return name().toLowerCase();
        }
    }
}
