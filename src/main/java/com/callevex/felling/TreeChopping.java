package com.callevex.felling;

import com.callevex.block.ChoppedLogBlock;
import com.callevex.block.ChoppedLogs;
import com.callevex.block.Pull;
import com.callevex.net.ChopCountPayload;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Chopping takes effort: every chop deepens a shared notch across the trunk
 * slice until the number of chops from {@link ChopCurve} is reached, and then
 * the tree falls. Each chop wears the tool.
 */
public final class TreeChopping {
	private TreeChopping() {
	}

	/** Returns {@code false} to cancel the break while the tree still needs more chops. */
	public static boolean onBeforeBreak(Level level, Player player, BlockPos pos, BlockState state,
			BlockEntity blockEntity) {
		// Only the server level chops; on the client the break goes ahead and the server decides.
		if (!(level instanceof ServerLevel world)) return true;

		// Only logs can be chopped.
		if (!state.is(BlockTags.LOGS)) return true;
		// The configured sneak mode decides whether this break chops.
		if (!FellingConfig.get().sneakMode.chops(player)) return true;

		ItemStack tool = player.getMainHandItem();
		// Logs lying along X or Z break normally; only upright logs, or logs with no axis, are
		// chopped.
		if (state.hasProperty(RotatedPillarBlock.AXIS) && state.getValue(RotatedPillarBlock.AXIS) != Direction.Axis.Y) return true;
		if (ChoppedLogs.forLog(ChoppedLogs.originalOf(state)) == null) return true; // no chopped variant for this log

		TreeShape tree = TreeScanner.scan(world, pos);
		// Not enough of a tree: break normally.
		if (!tree.isFellable()) return true;

		List<BlockPos> slice = TrunkSlice.around(world, pos);
		// Chop progress is handed to and cleared from ChopTracker under the slice's first block
		// (lowest x, then z), so striking any block of the same slice adds to one count.
		BlockPos leader = slice.get(0);
		int required = ChopCurve.chopsFor(tree.logs().size(), FellingConfig.get().speed);

		ChopTracker.Chop chop = ChopTracker.chop(world, leader, pos, slice, required);

		// Every chop wears the tool.
		spendDurability(world, player, tool);

		// Creative players fell on the first chop whatever the count.
		if (chop.chops() < required && !player.isCreative()) {
			// Still on the trunk: deepen the notch, show the fall, wait for more.
			deepenNotch(world, chop);
			FellPreview.show(world, player, leader, tree);
			chopFeedback(world, pos, state, chop.progress());
			showRemaining(player, chop.remaining());
			// Returning false cancels the break, so the struck log stays in place, now notched.
			return false;
		}

		// The last chop fells the tree.
		showRemaining(player, 0);
		FellPreview.hide(player);
		ChopTracker.clear(world, leader);
		// Any log reached by the scan is removed over later ticks; the struck log itself breaks
		// normally because this returns true. The stripped flag comes from the struck log only.
		TreeCrumble.start(world, pos, tree, tool, ChoppedLogs.isStripped(ChoppedLogs.originalOf(state)));
		return true;
	}

	/** Cuts the notch deeper on every slice block that has been eaten into. */
	private static void deepenNotch(ServerLevel world, ChopTracker.Chop chop) {
		for (BlockPos pos : chop.slice()) {
			float eaten = chop.eaten().getOrDefault(pos, 0f);
			if (eaten <= 0) continue; // not cut into yet

			BlockState current = world.getBlockState(pos);
			ChoppedLogBlock notch = ChoppedLogs.forLog(ChoppedLogs.originalOf(current));
			if (notch == null) continue;

			BlockState cut = notch.defaultBlockState()
					.setValue(ChoppedLogBlock.STAGE, ChopTracker.stageFor(eaten))
					.setValue(ChoppedLogBlock.PULL, Pull.towardsMiddleOf(pos, chop.slice()));
			// Flag 3 updates neighbours and sends the change to clients.
			world.setBlock(pos, cut, 3);
			FellPreview.restate(pos, cut); // keep the preview tracking the live trunk
		}
	}

	/** Tells the chopping player how many chops remain. */
	private static void showRemaining(Player player, int remaining) {
		if (player instanceof ServerPlayer chopper) {
			// Clamped so a negative remainder is sent as 0.
			ServerPlayNetworking.send(chopper, new ChopCountPayload(Math.max(0, remaining)));
		}
	}

	/** Block particles at the chopped log and a strip sound. */
	private static void chopFeedback(ServerLevel world, BlockPos pos, BlockState state, float progress) {
		world.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
				pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D,
				14, 0.32D, 0.32D, 0.32D, 0.04D);

		// The pitch climbs with every notch, hinting at how close the tree is.
		float pitch = 0.75f + 0.5f * Mth.clamp(progress, 0f, 1f);
		world.playSound(null, pos, SoundEvents.AXE_STRIP, SoundSource.BLOCKS, 1.0f, pitch);
	}

	private static void spendDurability(ServerLevel world, Player player, ItemStack tool) {
		// No wear when durabilityPerChop is zero or negative, for creative players, or with an
		// empty hand.
		if (FellingConfig.get().durabilityPerChop <= 0 || player.isCreative() || tool.isEmpty()) return;
		if (player instanceof ServerPlayer worker) {
			tool.hurtAndBreak(FellingConfig.get().durabilityPerChop, world, worker, item -> {
			});
		}
	}
}
