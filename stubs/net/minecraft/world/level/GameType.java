// Stand-in for Minecraft's GameType, which no registry here serves.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE
}
