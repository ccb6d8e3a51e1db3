// Stand-in for Minecraft's ItemTags, which no registry here serves.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    public static final TagKey<Item> AXES = new TagKey<>(BuiltInRegistries.ITEM, "item", "axes", Items.IRON_AXE);

    private ItemTags() {
    }
}
