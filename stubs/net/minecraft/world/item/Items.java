// Stand-in for Minecraft's Items, which no registry here serves; each block's item is registered by Blocks.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = Registry.register(BuiltInRegistries.ITEM, Identifier.parse("air"), new Item(0));
    public static final Item IRON_AXE = Registry.register(BuiltInRegistries.ITEM, Identifier.parse("iron_axe"), new Item(250));

    private Items() {
    }
}
