// Stand-in for Minecraft's BuiltInRegistries, which no registry here serves.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Filled by Blocks and Items as they load; Bootstrap loads them. */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Identifier.parse("air"));
    public static final Registry<Item> ITEM = new Registry<>(Identifier.parse("air"));

    private BuiltInRegistries() {
    }
}
