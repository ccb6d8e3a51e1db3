// Stand-in for Minecraft's ServerPlayerGameMode, which no registry here serves.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** What a player does to blocks. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Breaking a block: PlayerBlockBreakEvents.BEFORE may keep it standing; otherwise it goes,
     * and but for a creative player it drops what its loot rolls with the held tool.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, null)) return false;
        level.removeBlock(pos, false);
        if (!player.isCreative()) {
            ItemStack tool = player.getMainHandItem();
            for (ItemStack drop : Block.getDrops(state, level, pos, null, player, tool)) Block.popResource(level, pos, drop);
        }
        return true;
    }

    /** Using a block: UseBlockCallback answers. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        return UseBlockCallback.EVENT.invoker().interact(player, player.level(), hand, hit);
    }
}
