// Stand-in for Minecraft's MapColor, which no registry here serves.
package net.minecraft.world.level.material;

public enum MapColor {
    WOOD
}
