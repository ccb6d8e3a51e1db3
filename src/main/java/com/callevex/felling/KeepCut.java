package com.callevex.felling;

import com.callevex.block.ChoppedLogBlock;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Waxing a chopped trunk.
 *
 * Sneak-using a chopped log with an axe or an empty hand forgets the chop on
 * its trunk, so the cut is kept rather than healed.
 */
public final class KeepCut {
    private KeepCut() {
    }

    /**
     * PASS leaves the use to whatever handles it next, and SUCCESS ends it. Both sides run the
     * same checks and return SUCCESS, but only the server clears the record.
     */
    public static InteractionResult onUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        // Only the main hand, and only while sneaking.
        if (hand != InteractionHand.MAIN_HAND || !player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }

        ItemStack held = player.getItemInHand(hand);
        // Any other held item keeps its own use.
        if (!held.isEmpty() && !held.is(ItemTags.AXES)) return InteractionResult.PASS;

        BlockPos pos = hit.getBlockPos();
        if (!(level.getBlockState(pos).getBlock() instanceof ChoppedLogBlock)) {
            return InteractionResult.PASS;
        }

        if (level instanceof ServerLevel serverLevel) {
            keep(serverLevel, player, pos);
        }
        return InteractionResult.SUCCESS;
    }

    private static void keep(ServerLevel level, Player player, BlockPos pos) {
        // The whole trunk, not just this log.
        List<BlockPos> slice = TrunkSlice.around(level, pos);
        // This must be the key the chop was recorded under, or clear finds nothing. around has to
        // return at least one position, or get(0) throws.
        ChopTracker.clear(level, slice.get(0));

        level.sendParticles(ParticleTypes.WAX_ON, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 12, 0.4, 0.4, 0.4, 0);
        // A null player sends the sound to everyone nearby, the sneaking player included.
        level.playSound(null, pos, SoundEvents.HONEYCOMB_WAX_ON, SoundSource.BLOCKS, 1.0f, 1.0f);

        say(player, "This cut will keep");
    }

    // Shown on the action bar.
    private static void say(Player player, String message) {
        if (player instanceof ServerPlayer serverPlayer) {
            // true puts the message on the action bar rather than in chat.
            serverPlayer.connection.send(new ClientboundSystemChatPacket(Component.literal(message).withStyle(ChatFormatting.GRAY), true));
        }
    }
}
