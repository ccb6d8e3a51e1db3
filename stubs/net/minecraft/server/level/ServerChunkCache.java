// Stand-in for Minecraft's ServerChunkCache, which no registry here serves.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Every chunk is loaded until the caller unloads it. */
public class ServerChunkCache {
    private final Set<List<Integer>> unloaded = new HashSet<>();

    public boolean hasChunk(int chunkX, int chunkZ) {
        return !unloaded.contains(List.of(chunkX, chunkZ));
    }

    public void unload(int chunkX, int chunkZ) {
        unloaded.add(List.of(chunkX, chunkZ));
    }
}
