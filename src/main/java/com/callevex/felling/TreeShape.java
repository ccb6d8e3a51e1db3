package com.callevex.felling;

import java.util.List;

import net.minecraft.core.BlockPos;

/** Everything belonging to one connected tree, found by flood fill. */
public record TreeShape(List<BlockPos> logs, List<BlockPos> leaves) {
	/**
	 * Both thresholds must be met; a trunk with too few leaves is never fellable.
	 */
	public boolean isFellable() {
		return logs.size() >= FellingConfig.get().minLogs
				&& leaves.size() >= FellingConfig.get().minLeaves;
	}
}
