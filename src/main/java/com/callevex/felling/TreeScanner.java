package com.callevex.felling;

import com.callevex.block.ChoppedLogs;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Finds the blocks that belong to the tree containing a cut, by flood fill.
 *
 * <p>Logs spread through all neighbours, diagonals included, never below the
 * cut, skipping wood outside this tree's trunk columns that stands on its own
 * wood reaching below the cut. Leaves spread from this tree's logs, bounded by
 * their own leaf distance and by a horizontal radius.
 */
public final class TreeScanner {
	/** How far down a log is followed when checking whether it stands on its own wood. */
	private static final int ROOT_PROBE = 64;

	/** Horizontal reach of the trunk column search around the cut. */
	private static final int TRUNK_REACH = 6;

	/** Upper bound on the wood columns that may belong to this tree. */
	private static final int MAX_TRUNK_COLUMNS = 96;

	private TreeScanner() {
	}

	public static TreeShape scan(Level level, BlockPos cut) {
		String species = speciesCut(level, cut);

		// Columns of wood connected to the cut at its own height.
		Set<Long> ownTrunk = trunkColumns(level, cut, species);

		List<BlockPos> logs = collectLogs(level, cut, species, ownTrunk);

		// Grow the canopy from the logs; stranded branches found beside it extend it afterwards.
		Map<BlockPos, Integer> canopy = new HashMap<>();
		// The cut is added as a source because collectLogs never includes the cut itself.
		growCanopy(level, cut, withCut(logs, cut), canopy);

		if (FellingConfig.get().takeStrandedBranches) {
			List<BlockPos> stranded = collectStranded(level, cut, species, ownTrunk, logs, canopy);
			if (!stranded.isEmpty()) {
				logs.addAll(stranded);
				growCanopy(level, cut, stranded, canopy);
			}
		}

		// Sorted after the stranded wood is added, so the whole list runs bottom first.
		logs.sort(Comparator.comparingInt(Vec3i::getY));
		return new TreeShape(logs, List.copyOf(canopy.keySet()));
	}

	/** The species to stay within, or {@code null} when the rule is switched off. */
	private static String speciesCut(Level level, BlockPos cut) {
		// A null species lets any log match.
		if (!FellingConfig.get().sameWoodOnly) return null;
		return ChoppedLogs.speciesOf(ChoppedLogs.originalOf(level.getBlockState(cut)));
	}

	private static boolean sameWood(BlockState state, String species) {
		if (!state.is(BlockTags.LOGS)) return false;
		if (species == null) return true;
		return species.equals(ChoppedLogs.speciesOf(ChoppedLogs.originalOf(state)));
	}

	/** The logs reachable from the cut, leaving out wood that belongs to another tree. */
	private static List<BlockPos> collectLogs(Level level, BlockPos cut, String species, Set<Long> ownTrunk) {
		List<BlockPos> logs = new ArrayList<>();
		Set<BlockPos> visited = new HashSet<>();
		Deque<BlockPos> queue = new ArrayDeque<>();

		visited.add(cut);
		queue.add(cut);
		// The cut is marked visited first, so it never appears in the result.
		spreadThroughWood(level, cut, species, ownTrunk, queue, visited, logs);
		return logs;
	}

	/**
	 * Columns of matching wood connected to the cut at its own height, within
	 * {@link #TRUNK_REACH} of it and up to {@link #MAX_TRUNK_COLUMNS} columns.
	 */
	private static Set<Long> trunkColumns(Level level, BlockPos cut, String species) {
		Set<Long> columns = new HashSet<>();
		Set<BlockPos> visited = new HashSet<>();
		Deque<BlockPos> queue = new ArrayDeque<>();

		visited.add(cut);
		queue.add(cut);
		columns.add(columnOf(cut));

		// The cap is checked once per polled block, which can add up to eight columns, so the set
		// can end at most eight past the cap.
		while (!queue.isEmpty() && columns.size() < MAX_TRUNK_COLUMNS) {
			BlockPos at = queue.poll();
			for (int dx = -1; dx <= 1; dx++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx == 0 && dz == 0) continue;
					BlockPos next = at.offset(dx, 0, dz);
					if (!visited.add(next)) continue;
					// Chebyshev distance: an offset of (6, 6) is kept, while (7, 0) is not.
					if (Math.max(Math.abs(next.getX() - cut.getX()), Math.abs(next.getZ() - cut.getZ())) > TRUNK_REACH) continue;
					if (!sameWood(level.getBlockState(next), species)) continue;

					columns.add(columnOf(next));
					queue.add(next);
				}
			}
		}
		return columns;
	}

	private static long columnOf(BlockPos pos) {
		// Packs x into the high 32 bits and z into the low 32; masking z stops a negative z from
		// filling the high bits. For example, x=1, z=-1 gives 0x00000001FFFFFFFF.
		return ((long) pos.getX() << 32) ^ (pos.getZ() & 0xFFFFFFFFL);
	}

	/**
	 * True if the log lies outside this tree's trunk columns and stands on wood
	 * reaching below the cut.
	 */
	private static boolean belongsToAnotherTree(Level level, BlockPos cut, Set<Long> ownTrunk, BlockPos log) {
		return !ownTrunk.contains(columnOf(log)) && standsOnItsOwnWood(level, cut, log);
	}

	/**
	 * Wood next to canopy leaves within {@code strandedReach} of this tree's wood,
	 * together with the wood connected to it.
	 */
	private static List<BlockPos> collectStranded(Level level, BlockPos cut, String species,
												 Set<Long> ownTrunk,
												 List<BlockPos> logs, Map<BlockPos, Integer> canopy) {
		List<BlockPos> stranded = new ArrayList<>();
		Set<BlockPos> visited = new HashSet<>(logs);
		visited.add(cut);
		Deque<BlockPos> queue = new ArrayDeque<>();

		int reach = FellingConfig.get().strandedReach;
		for (Map.Entry<BlockPos, Integer> leaf : canopy.entrySet()) {
			// Only leaves within strandedReach steps of this tree's wood seed the search.
			if (leaf.getValue() > reach) continue;

			for (BlockPos next : around(leaf.getKey())) {
				if (!visited.add(next) || !inRange(cut, next)) continue;
				if (!sameWood(level.getBlockState(next), species)) continue;
				if (belongsToAnotherTree(level, cut, ownTrunk, next)) continue;

				stranded.add(next);
				queue.add(next);
			}
		}

		// The log cap counts the stranded list alone, and seeds are added uncapped, so logs plus
		// stranded can exceed maxLogs.
		spreadThroughWood(level, cut, species, ownTrunk, queue, visited, stranded);
		return stranded;
	}

	/** Whether an unbroken run of logs leads down from the log to below the cut. */
	private static boolean standsOnItsOwnWood(Level level, BlockPos cut, BlockPos log) {
		BlockPos.MutableBlockPos probe = log.mutable();
		// Example: with the cut at y=64, a log at y=70 needs logs at y=69 down to y=63; the run is
		// confirmed on reaching y=63.
		for (int y = 0; y < ROOT_PROBE; y++) {
			probe.move(Direction.DOWN);
			if (!level.getBlockState(probe).is(BlockTags.LOGS)) return false;
			if (probe.getY() < cut.getY()) return true;
		}
		// Probe exhausted while still in wood: treat it as standing on its own wood.
		return true;
	}

	private static void spreadThroughWood(Level level, BlockPos cut, String species, Set<Long> ownTrunk,
										  Deque<BlockPos> queue, Set<BlockPos> visited, List<BlockPos> logs) {
		// The cap is checked once per polled block, and one block can add up to 26 neighbours, so
		// the list can end up to 25 past maxLogs.
		while (!queue.isEmpty() && logs.size() < FellingConfig.get().maxLogs) {
			for (BlockPos next : around(queue.poll())) {
				if (!inRange(cut, next) || !visited.add(next)) continue;
				if (!sameWood(level.getBlockState(next), species)) continue;
				if (belongsToAnotherTree(level, cut, ownTrunk, next)) continue;

				logs.add(next);
				queue.add(next);
			}
		}
	}

	/**
	 * Grows the canopy breadth-first from the given wood. {@code canopy} carries
	 * distances across calls, so the stranded pass continues the main pass.
	 *
	 * <p>Leaves reach up to {@link FellingConfig#leafSpread} steps from the wood.
	 */
	private static void growCanopy(Level level, BlockPos cut, List<BlockPos> wood, Map<BlockPos, Integer> canopy) {
		Deque<BlockPos> queue = new ArrayDeque<>();

		for (BlockPos log : wood) {
			for (Direction dir : Direction.values()) {
				BlockPos next = log.relative(dir);
				if (claim(level, cut, canopy, next, 1)) queue.add(next);
			}
		}

		// Checked once per poll, so the canopy can end up to five past maxLeaves; the seeding
		// above is not capped at all.
		while (!queue.isEmpty() && canopy.size() < FellingConfig.get().maxLeaves) {
			BlockPos at = queue.poll();
			int distance = canopy.get(at);
			// Leaves at exactly leafSpread are kept but not spread from.
			if (distance >= FellingConfig.get().leafSpread) continue;

			for (Direction dir : Direction.values()) {
				BlockPos next = at.relative(dir);
				if (claim(level, cut, canopy, next, distance + 1)) queue.add(next);
			}
		}
	}

	/**
	 * Tries to make one block part of the canopy at the given distance.
	 *
	 * <p>Natural leaves report their distance from the nearest log; a shorter
	 * reading than ours means some other log is nearer, so the block is not claimed.
	 */
	private static boolean claim(Level level, BlockPos cut, Map<BlockPos, Integer> canopy, BlockPos pos, int distance) {
		// A position already in the canopy is never claimed again, so its first distance stands,
		// including across the stranded pass.
		if (canopy.containsKey(pos) || !inRange(cut, pos)) return false;

		BlockState state = level.getBlockState(pos);
		if (!isCanopy(state)) return false;

		// Persistent (player-placed) leaves are never taken.
		if (state.hasProperty(LeavesBlock.PERSISTENT) && state.getValue(LeavesBlock.PERSISTENT)) return false;
		// A leaf reading distance 2 is not claimed when reached at distance 3, since another log
		// is nearer to it.
		if (state.hasProperty(LeavesBlock.DISTANCE) && distance > state.getValue(LeavesBlock.DISTANCE)) return false;

		canopy.put(pos.immutable(), distance);
		return true;
	}

	static boolean isCanopy(BlockState state) {
		// Wart blocks and shroomlight count as canopy too.
		return state.is(BlockTags.LEAVES)
				|| state.is(BlockTags.WART_BLOCKS)
				|| state.is(Blocks.SHROOMLIGHT);
	}

	private static List<BlockPos> around(BlockPos pos) {
		List<BlockPos> result = new ArrayList<>(26);
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) {
					if (dx != 0 || dy != 0 || dz != 0) result.add(pos.offset(dx, dy, dz));
				}
			}
		}
		return result;
	}

	private static List<BlockPos> withCut(List<BlockPos> logs, BlockPos cut) {
		List<BlockPos> all = new ArrayList<>(logs);
		all.add(cut);
		return all;
	}

	/** Not below the cut, and within {@code maxHorizontalRadius} of it horizontally. */
	private static boolean inRange(BlockPos cut, BlockPos pos) {
		if (pos.getY() < cut.getY()) return false;
		int dx = Math.abs(pos.getX() - cut.getX());
		int dz = Math.abs(pos.getZ() - cut.getZ());
		return Math.max(dx, dz) <= FellingConfig.get().maxHorizontalRadius;
	}
}
