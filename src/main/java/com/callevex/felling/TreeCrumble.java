package com.callevex.felling;

import com.callevex.block.ChoppedLogs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Removes a felled tree block by block over a few ticks. Drops are computed
 * with the chopping tool and land at the cut when {@code dropAtCut} is set,
 * otherwise where each block stood.
 */
public final class TreeCrumble {
	private static final int BLOCK_BREAK_EFFECT = 2001;
	/**
	 * Jobs from every level share this list and stay until each has removed all its blocks.
	 */
	private static final List<Job> JOBS = new ArrayList<>();

	private TreeCrumble() {
	}

	private static final class Job {
		final ServerLevel level;
		final BlockPos dropAt;
		final List<BlockPos> order;
		final ItemStack tool;
		final boolean strip;
		int index;

		Job(ServerLevel level, BlockPos dropAt, List<BlockPos> order, ItemStack tool, boolean strip) {
			this.level = level;
			this.dropAt = dropAt;
			this.order = order;
			this.tool = tool;
			this.strip = strip;
		}
	}

	public static void start(ServerLevel level, BlockPos cut, TreeShape tree, ItemStack tool, boolean strip) {
		List<BlockPos> order = new ArrayList<>(tree.logs().size() + tree.leaves().size());
		order.addAll(tree.logs());
		order.addAll(tree.leaves());
		// Remove from the bottom up.
		order.sort(Comparator.comparingInt(Vec3i::getY));

		// The fall itself, heard from the stump.
		level.playSound(null, cut, SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, 1.6f, 0.5f);
		// The tool is copied so later wear or breaking of the held stack cannot change the drops.
		JOBS.add(new Job(level, cut.immutable(), order, tool.copy(), strip));
	}

	/**
	 * Removes up to {@code crumbleBlocksPerTick} blocks of every running job,
	 * dropping jobs that are done.
	 */
	public static void tick(MinecraftServer server) {
		if (JOBS.isEmpty()) return;

		Iterator<Job> iterator = JOBS.iterator();
		while (iterator.hasNext()) {
			Job job = iterator.next();
			// The per-tick limit is read on every step; a value of zero or less stalls every job.
			for (int i = 0; i < FellingConfig.get().crumbleBlocksPerTick && job.index < job.order.size(); i++) {
				remove(job, job.order.get(job.index++));
			}
			if (job.index >= job.order.size()) iterator.remove();
		}
	}

	private static void remove(Job job, BlockPos pos) {
		ServerLevel level = job.level;
		// A block in an unloaded position is skipped for good, since its index has already moved
		// past it.
		if (!ChopTracker.isLoaded(level, pos)) return;

		BlockState state = level.getBlockState(pos);
		// Blocks that changed since the scan, such as ones already broken, are skipped and drop
		// nothing.
		if (!state.is(BlockTags.LOGS) && !TreeScanner.isCanopy(state)) return;

		BlockPos dropAt = FellingConfig.get().dropAtCut ? job.dropAt : pos;
		// Drops are rolled with the copied tool, with no block entity and no breaking entity.
		for (ItemStack stack : Block.getDrops(dropAs(job, state), level, pos, null, null, job.tool)) {
			Block.popResource(level, dropAt, stack);
		}
		level.levelEvent(BLOCK_BREAK_EFFECT, pos, Block.getId(state));
		level.removeBlock(pos, false);
	}

	/** When the tree was cut at a stripped log, its logs drop in their stripped form. */
	private static BlockState dropAs(Job job, BlockState state) {
		// Leaves, and logs with no stripped form, drop as they are.
		if (!job.strip || !state.is(BlockTags.LOGS)) return state;
		Block stripped = ChoppedLogs.strippedOf(ChoppedLogs.originalOf(state));
		return stripped == null ? state : stripped.defaultBlockState();
	}
}
