package com.callevex.felling;

import com.callevex.block.ChoppedLogBlock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Swings landed on trunks that have not come down yet.
 *
 * Kept per level and keyed by the cut. Held in memory only.
 */
public final class ChopTracker {
    /** First id handed to a crack overlay. */
    private static final int OVERLAY_ID_BASE = 1_000_000;

    private static final Map<ResourceKey<Level>, Map<BlockPos, Entry>> BY_LEVEL = new HashMap<>();
    /**
     * Only ever grows, so every trunk gets overlay ids that no earlier trunk used.
     */
    private static int nextOverlayId = OVERLAY_ID_BASE;

    private ChopTracker() {
    }

    /**
     * @param required   full swings the whole trunk wants
     * @param eaten      how far each log has been chopped into: 0 clean,
     *                   1 fully eaten
     * @param slice      the logs of the trunk being chopped
     */
    public record Chop(int chops, int required, Map<BlockPos, Float> eaten, List<BlockPos> slice) {
        /**
         * A required count of zero is read as one. 3 of 12 swings is 0.25, and swings past
         * required stay at 1.
         */
        public float progress() {
            return Mth.clamp((float) chops / Math.max(1, required), 0f, 1f);
        }

        public int remaining() {
            return Math.max(0, required - chops);
        }
    }

    private static final class Entry {
        int chops;
        /** Swings landed on each log. */
        final Map<BlockPos, Integer> perLog = new HashMap<>();
        /** The trunk when the first swing landed. Fixed for the whole fight. */
        final List<BlockPos> slice;

        /** The first of the slice's overlay ids, one per log, since an id cracks one block. */
        final int overlayId;
        long lastTouched;

        Entry(List<BlockPos> slice, int overlayId, long now) {
            this.slice = slice;
            this.overlayId = overlayId;
            this.lastTouched = now;
        }
    }

    /**
     * Record a swing, and say how the tree looks for it.
     *
     * @param key the cut, which is what {@link #clear} is given at the end.
     * @param hit the one log this swing actually bit into.
     */
    public static Chop chop(ServerLevel level, BlockPos key, BlockPos hit, List<BlockPos> slice, int required) {
        Map<BlockPos, Entry> entries = BY_LEVEL.computeIfAbsent(level.dimension(), dimension -> new HashMap<>());
        // The slice and overlay ids are fixed by the first swing on this key, and the slice passed
        // on later swings is ignored. The key is stored immutable so a mutable position cannot
        // shift inside the map.
        Entry entry = entries.computeIfAbsent(key.immutable(), position -> {
            Entry fresh = new Entry(slice, nextOverlayId, level.getGameTime());
            nextOverlayId += slice.size();
            return fresh;
        });
        // Counts swings on the whole trunk, whichever log was hit.
        entry.chops++;

        // Count the swing on the log that was hit.
        entry.perLog.merge(hit.immutable(), 1, Integer::sum);

        entry.lastTouched = level.getGameTime();

        // required is taken from each call and never stored, so the same value has to be passed on
        // every swing.
        Chop chop = new Chop(entry.chops, required, eatenPerLog(entry, required), entry.slice);

        if (FellingConfig.get().showCrackOverlay) {
            // Crack stages run 0 to 9, and progress 1.0 would give 10. Progress 0.25 gives stage
            // 2.
            int stage = Mth.clamp(Mth.floor(chop.progress() * 10), 0, 9);
            for (int i = 0; i < entry.slice.size(); i++) {
                level.destroyBlockProgress(entry.overlayId + i, entry.slice.get(i), stage);
            }
        }
        return chop;
    }

    /**
     * How far each log of the slice has been eaten into, from 0 to 1.
     *
     * Each log needs its share of the required swings, but at least 8 and at
     * most all of them.
     */
    private static Map<BlockPos, Float> eatenPerLog(Entry entry, int required) {
        // 12 required over 3 logs is 4 each, raised to 8. With 5 required, the need is capped at
        // 5.
        float evenShare = required / (float) Math.max(1, entry.slice.size());
        float perLogNeed = Math.min(required, Math.max(8f, evenShare));
        Map<BlockPos, Float> eaten = new HashMap<>();
        for (BlockPos log : entry.slice) {
            eaten.put(log, Mth.clamp(entry.perLog.getOrDefault(log, 0) / perLogNeed, 0f, 1f));
        }
        return eaten;
    }

    /** Maps progress onto eight stages, 0 to 7. */
    public static int stageFor(float progress) {
        // Any progress above 0 up to 1/8 is stage 0, 0.2 is stage 1 and 1.0 is stage 7. Zero
        // clamps up to 0.
        int stage = Mth.ceil(progress * 8) - 1;
        return Mth.clamp(stage, 0, 7);
    }

    /** Forget a trunk and take its cracks away. */
    public static void clear(ServerLevel level, BlockPos key) {
        Map<BlockPos, Entry> entries = BY_LEVEL.get(level.dimension());
        if (entries == null) return;
        // The key must equal the one given to chop, or nothing is cleared.
        Entry entry = entries.remove(key);
        if (entry != null) {
            clearOverlay(level, entry);
        }
    }

    /** Every 100 ticks, drop entries that have expired or whose cut is gone, healing loaded trunks. */
    public static void tick(MinecraftServer server) {
        // Expiry is only checked here, so an entry can outlive chopExpiryTicks by up to 99 ticks.
        if (server.getTickCount() % 100 != 0) return;

        for (ServerLevel level : server.getAllLevels()) {
            Map<BlockPos, Entry> entries = BY_LEVEL.get(level.dimension());
            if (entries == null || entries.isEmpty()) continue;

            long now = level.getGameTime();
            Iterator<Map.Entry<BlockPos, Entry>> it = entries.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BlockPos, Entry> e = it.next();
                Entry entry = e.getValue();

                // An unloaded cut is never read, so only expiry removes it, and its logs are left
                // as they are.
                boolean loaded = isLoaded(level, e.getKey());
                boolean expired = now - entry.lastTouched > FellingConfig.get().chopExpiryTicks;
                // A loaded cut that is no longer a log has been felled or broken.
                boolean absent = loaded && !level.getBlockState(e.getKey()).is(BlockTags.LOGS);

                if (expired || absent) {
                    clearOverlay(level, entry);
                    if (loaded) healTrunk(level, entry);
                    it.remove();
                }
            }
        }
    }

    /** Turn the chopped logs of the slice back into the logs they were. */
    private static void healTrunk(ServerLevel level, Entry entry) {
        for (BlockPos pos : entry.slice) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof ChoppedLogBlock chopped) {
                // Flag 3 notifies neighbours and sends the change to clients.
                level.setBlock(pos, chopped.original().defaultBlockState(), 3);
            }
        }
    }

    private static void clearOverlay(ServerLevel level, Entry entry) {
        for (int i = 0; i < entry.slice.size(); i++) {
            // Stage -1 takes the crack away.
            level.destroyBlockProgress(entry.overlayId + i, entry.slice.get(i), -1);
        }
    }

    /** Whether the chunk holding this position is loaded, asked without loading it. */
    static boolean isLoaded(ServerLevel level, BlockPos pos) {
        return level.getChunkSource().hasChunk(SectionPos.blockToSectionCoord(pos.getX()),
                SectionPos.blockToSectionCoord(pos.getZ()));
    }
}
