// Stand-in for Minecraft's Blocks, which no registry here serves: the few that the example's and tests' trees need.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of()));
    public static final Block OAK_LOG = register("oak_log", log());
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", log());
    public static final Block BIRCH_LOG = register("birch_log", log());
    public static final Block STRIPPED_BIRCH_LOG = register("stripped_birch_log", log());
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(BlockBehaviour.Properties.of()));
    public static final Block BIRCH_LEAVES = register("birch_leaves", new LeavesBlock(BlockBehaviour.Properties.of()));
    public static final Block NETHER_WART_BLOCK = register("nether_wart_block", new Block(BlockBehaviour.Properties.of()));
    public static final Block SHROOMLIGHT = register("shroomlight", new Block(BlockBehaviour.Properties.of()));

    private Blocks() {
    }

    /**
     * Logs set only the wood sound here, without Minecraft's strength or map colour.
     */
    private static Block log() {
        return new RotatedPillarBlock(BlockBehaviour.Properties.of().sound(SoundType.WOOD));
    }

    /** Registers the block and, but for air, an item of the same id. */
    private static Block register(String name, Block block) {
        Identifier id = Identifier.parse(name);
        // Non-air blocks also get a plain Item here, while Minecraft's block items are BlockItems
        // registered in Items.
        if (!name.equals("air")) Registry.register(BuiltInRegistries.ITEM, id, new Item(0));
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
