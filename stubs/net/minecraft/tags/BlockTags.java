// Stand-in for Minecraft's BlockTags, which no registry here serves.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    /**
     * Only oak and birch logs and their stripped forms are built in here, while Minecraft's logs
     * tag covers every log and wood kind.
     */
    public static final TagKey<Block> LOGS = new TagKey<>(BuiltInRegistries.BLOCK, "block", "logs",
            Blocks.OAK_LOG, Blocks.STRIPPED_OAK_LOG, Blocks.BIRCH_LOG, Blocks.STRIPPED_BIRCH_LOG);
    public static final TagKey<Block> LEAVES = new TagKey<>(BuiltInRegistries.BLOCK, "block", "leaves",
            Blocks.OAK_LEAVES, Blocks.BIRCH_LEAVES);
    public static final TagKey<Block> WART_BLOCKS = new TagKey<>(BuiltInRegistries.BLOCK, "block", "wart_blocks",
            Blocks.NETHER_WART_BLOCK);

    private BlockTags() {
    }
}
