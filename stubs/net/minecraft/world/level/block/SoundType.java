// Stand-in for Minecraft's SoundType, which no registry here serves.
package net.minecraft.world.level.block;

public enum SoundType {
    WOOD, STEM
}
