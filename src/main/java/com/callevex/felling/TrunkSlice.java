package com.callevex.felling;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;

/**
 * The log blocks chopped together at one cut: the connected logs at the
 * broken log's height, reached through horizontal and diagonal neighbours.
 */
public final class TrunkSlice {
	/** Upper bound on the blocks in one slice. */
	private static final int MAX_BLOCKS = 81;

	/** A slice never spans further than this from the block that was broken. */
	private static final int MAX_RADIUS = 5;

	private TrunkSlice() {
	}

	/**
	 * The slice containing {@code origin}, sorted by x and then z. The walk
	 * never leaves the height it started at.
	 */
	public static List<BlockPos> around(Level level, BlockPos origin) {
		List<BlockPos> blocks = new ArrayList<>(MAX_BLOCKS);
		Set<BlockPos> visited = new HashSet<>();
		Deque<BlockPos> queue = new ArrayDeque<>();

		BlockPos start = origin.immutable();
		visited.add(start);
		queue.add(start);
		// The origin is included without checking that it is a log.
		blocks.add(start);

		while (!queue.isEmpty() && blocks.size() < MAX_BLOCKS) {
			BlockPos current = queue.poll();

			for (int x = -1; x <= 1; x++) {
				for (int z = -1; z <= 1; z++) {
					if (x == 0 && z == 0) continue; // skip the block itself

					BlockPos next = current.offset(x, 0, z);
					// The limit applies per axis, so the slice fits in an 11 by 11 square centred
					// on the origin.
					if (Math.abs(next.getX() - origin.getX()) > MAX_RADIUS) continue;
					if (Math.abs(next.getZ() - origin.getZ()) > MAX_RADIUS) continue;
					if (!visited.add(next)) continue;
					// Any log joins the slice, whatever its species or axis.
					if (!level.getBlockState(next).is(BlockTags.LOGS)) continue;

					blocks.add(next);
					queue.add(next);

					// Both breaks stop filling at MAX_BLOCKS, so a slice never holds more than 81
					// blocks.
					if (blocks.size() >= MAX_BLOCKS) break;
				}
				if (blocks.size() >= MAX_BLOCKS) break;
			}
		}

		// A stable order keeps the cutting progression deterministic.
		blocks.sort(Comparator.comparingInt(Vec3i::getX).thenComparingInt(Vec3i::getZ));
		return List.copyOf(blocks);
	}
}
