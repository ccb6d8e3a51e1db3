// Stand-in for Minecraft's LightLayer, which no registry here serves.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
