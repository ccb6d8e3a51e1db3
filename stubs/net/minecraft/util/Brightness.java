// Stand-in for Minecraft's Brightness, which no registry here serves.
package net.minecraft.util;

public record Brightness(int block, int sky) {
}
