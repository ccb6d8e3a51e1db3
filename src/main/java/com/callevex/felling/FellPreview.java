package com.callevex.felling;

import com.callevex.mixin.BlockDisplayAccessor;
import com.callevex.mixin.DisplayAccessor;
import com.mojang.math.Transformation;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Brightness;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A glow along a tree's real outline, drawn for the players who asked for one.
 *
 * Each log of the tree gets a glowing block display entity over it, so there
 * are exactly as many entities as logs in the tree being looked at.
 */
public final class FellPreview {
    /** Tag put on every outline entity. */
    public static final String TAG = "callevex_preview";

    /** Ticks an outline stays without being refreshed. */
    private static final int LINGER_TICKS = 3 * 20;

    /** How much each outline is scaled past the block it marks. */
    private static final float SWELL = 1.02f;

    /**
     * One outlined tree per player at a time.
     */
    private static final Map<UUID, Shown> BY_PLAYER = new HashMap<>();

    /** Our own outlines, and nobody else's. */
    private static final Set<Display.BlockDisplay> LIVE =
            Collections.newSetFromMap(new IdentityHashMap<>());

    private FellPreview() {
    }

    /** Whether this entity is one of our outlines. */
    public static boolean isOutline(Object entity) {
        // Looked up by identity. The empty check skips the hash while nobody has an outline.
        return !LIVE.isEmpty() && LIVE.contains(entity);
    }

    /**
     * What one player is currently seeing.
     *
     * {@code outlines} is keyed by log and holds the entity each sits under, so
     * a change to one log can be re-seated onto its own entity the moment it
     * happens.
     */
    private static final class Shown {
        final BlockPos trunk;
        final Map<BlockPos, Display.BlockDisplay> outlines;
        int ticksLeft;

        Shown(BlockPos trunk, Map<BlockPos, Display.BlockDisplay> outlines, int ticksLeft) {
            this.trunk = trunk;
            this.outlines = outlines;
            this.ticksLeft = ticksLeft;
        }

        /**
         * Each entity leaves LIVE as it is discarded, so isOutline stops reporting it.
         */
        void take() {
            for (Display.BlockDisplay entity : outlines.values()) {
                LIVE.remove(entity);
                entity.discard();
            }
        }
    }

    /** Outline this tree for the player. The same trunk again only resets the timer. */
    public static void show(ServerLevel level, Player player, BlockPos trunk, TreeShape tree) {
        if (!PreviewChoice.wants(player)) return;

        Shown current = BY_PLAYER.get(player.getUUID());
        // On the same trunk the existing entities are kept, not rebuilt, even if logs have changed
        // since.
        if (current != null && current.trunk.equals(trunk)) {
            current.ticksLeft = LINGER_TICKS;
            return;
        }

        // The old outline goes first, so switching trees never leaves its entities standing.
        hide(player);

        Map<BlockPos, Display.BlockDisplay> outlines = new LinkedHashMap<>();
        for (BlockPos log : tree.logs()) {
            Display.BlockDisplay entity = outline(level, log);
            // An entity that failed to spawn is left out, so a log can end up with no outline.
            if (entity != null) outlines.put(log.immutable(), entity);
        }
        BY_PLAYER.put(player.getUUID(), new Shown(trunk.immutable(), outlines, LINGER_TICKS));
    }

    /** A log has changed; give the outlines over it the new state. */
    public static void restate(BlockPos log, BlockState state) {
        if (BY_PLAYER.isEmpty()) return;
        for (Shown shown : BY_PLAYER.values()) {
            // Every player whose outline covers this position gets the new state.
            Display.BlockDisplay entity = shown.outlines.get(log);
            if (entity != null) {
                ((BlockDisplayAccessor) entity).callevex$setBlockState(state);
            }
        }
    }

    /** Take down this player's outlines. */
    public static void hide(Player player) {
        Shown shown = BY_PLAYER.remove(player.getUUID());
        if (shown != null) shown.take();
    }

    /** Count down every shown outline and take down the ones that ran out. */
    public static void tick() {
        if (BY_PLAYER.isEmpty()) return;

        Iterator<Shown> it = BY_PLAYER.values().iterator();
        while (it.hasNext()) {
            Shown shown = it.next();
            // Decremented before the test. It goes 60 ticks after the last show, about three
            // seconds at 20 ticks a second.
            if (--shown.ticksLeft <= 0) {
                shown.take();
                it.remove();
            }
        }
    }

    /** Take down every outline. */
    public static void clear() {
        for (Shown shown : BY_PLAYER.values()) shown.take();
        BY_PLAYER.clear();
    }

    private static Display.BlockDisplay outline(ServerLevel level, BlockPos log) {
        BlockState state = level.getBlockState(log);

        Display.BlockDisplay entity = blank(level);
        ((BlockDisplayAccessor) entity).callevex$setBlockState(state);

        // Centre a unit cube and swell it, so our box sits proud of the block it
        // marks by the same amount on every face.
        float shift = (1 - SWELL) / 2;
        ((DisplayAccessor) entity).callevex$setTransformation(new Transformation(
                new Vector3f(shift, shift, shift),
                new Quaternionf(),
                new Vector3f(SWELL, SWELL, SWELL),
                new Quaternionf()));

        // Lit like the space around the log rather than the log itself.
        ((DisplayAccessor) entity).callevex$setBrightnessOverride(litLike(level, log));

        // Placed at the block's corner. The transform scales 0..1 to 0..1.02, then shifts by
        // -0.01, so the box spans -0.01 to 1.01 on every axis.
        entity.setPos(log.getX(), log.getY(), log.getZ());
        // Glowing entities are drawn with an outline that shows through other blocks.
        entity.setGlowingTag(true);
        entity.addTag(TAG);

        // A display the level refuses is never put in LIVE and counts as no outline.
        if (!level.addFreshEntity(entity)) return null;
        LIVE.add(entity);
        return entity;
    }

    /** The brightest block and sky light among the six neighbours of the log. */
    private static Brightness litLike(ServerLevel level, BlockPos log) {
        // Light levels run 0 to 15. Taking the brightest neighbour keeps the outline lit where the
        // log's own position reads dark.
        int block = 0;
        int sky = 0;
        for (Direction side : Direction.values()) {
            BlockPos neighbour = log.relative(side);
            block = Math.max(block, level.getBrightness(LightLayer.BLOCK, neighbour));
            sky = Math.max(sky, level.getBrightness(LightLayer.SKY, neighbour));
        }
        return new Brightness(block, sky);
    }

    private static Display.BlockDisplay blank(ServerLevel level) {
        return new Display.BlockDisplay(EntityTypes.BLOCK_DISPLAY, level);
    }
}
