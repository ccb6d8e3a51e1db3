// Stand-in for Minecraft's BlockHitResult, which no registry here serves.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** The block a use was aimed at. */
public class BlockHitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
