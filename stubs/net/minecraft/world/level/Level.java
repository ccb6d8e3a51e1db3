// Stand-in for Minecraft's Level, which no registry here serves.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A world: block states by position (air where none is kept) and the entities in it. */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.parse("overworld"));

    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks;
    private final List<Entity> entities;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        this.blocks = new HashMap<>();
        this.entities = new ArrayList<>();
    }

    /** A view of another level's blocks and entities, as a client sees the server's. */
    protected Level(Level seen) {
        this.dimension = seen.dimension;
        this.blocks = seen.blocks;
        this.entities = seen.entities;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.is(Blocks.AIR)) return blocks.remove(pos) != null;
        return !state.equals(blocks.put(pos.immutable(), state));
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** The live list: an entity that is discarded leaves it. */
    public List<Entity> getEntities() {
        return entities;
    }
}
