// Stand-in for Minecraft's ServerLevel, which no registry here serves.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;

/**
 * The server's world. Sounds, particles and level events are kept as plain lines in
 * {@link #events}; crack overlays in {@link #cracks}, one position and stage per breaker id.
 */
public class ServerLevel extends Level {
    public final List<String> events = new ArrayList<>();
    public final Map<Integer, Map<BlockPos, Integer>> cracks = new HashMap<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private long gameTime;

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public long getGameTime() {
        return gameTime;
    }

    /** One tick of this level's time. */
    public void tick() {
        gameTime++;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    /**
     * A crack stage 0 to 9 at a position under a breaker's id, moving that id's crack there; any
     * other stage takes the id's crack away.
     */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
        if (progress >= 0 && progress < 10) cracks.put(breakerId, Map.of(pos.immutable(), progress));
        else cracks.remove(breakerId);
    }

    /** Sky light is 15 where nothing stands at or above the position, else 0; there is no block light. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) return 0;
        boolean covered = blocks.keySet().stream().anyMatch(at ->
                at.getX() == pos.getX() && at.getZ() == pos.getZ() && at.getY() >= pos.getY());
        return covered ? 0 : 15;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        events.add(String.format("sound %s at %s volume %.2f pitch %.2f", sound.location(), pos, volume, pitch));
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        events.add(String.format("particles %s x%d at %.1f %.1f %.1f", particle, count, x, y, z));
        return count;
    }

    public void levelEvent(int type, BlockPos pos, int data) {
        events.add("event " + type + " at " + pos + " data " + data);
    }
}
