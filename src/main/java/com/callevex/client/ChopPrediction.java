package com.callevex.client;

import com.callevex.block.ChoppedLogBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Predicts on the client whether a log being broken will be chopped rather than
 * broken, so it can be kept standing until the server decides. Never applies to
 * players in creative mode.
 */
public final class ChopPrediction {

    private ChopPrediction() {
    }

    /**
     * True means the log at pos is kept standing for the server to decide. False lets the client
     * break it as usual.
     */
    public static boolean shouldKeepStanding(BlockPos pos) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        ClientLevel level = client.level;
        // There is no prediction without a world, or for creative players.
        if (player == null || level == null || player.isCreative()) {
            return false;
        }
        // Whether the player's sneaking allows chopping, as the server last ruled.
        if (!ClientChopRules.sneakMode().chops(player)) {
            return false;
        }
        BlockState state = level.getBlockState(pos);
        if (!state.is(BlockTags.LOGS)) {
            return false;
        }
        // An already chopped log always keeps standing.
        if (state.getBlock() instanceof ChoppedLogBlock) {
            return true;
        }
        // Otherwise only upright logs, or logs without an axis, are chopped.
        return !state.hasProperty(RotatedPillarBlock.AXIS)
                || state.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.Y;
    }
}
