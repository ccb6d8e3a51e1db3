// Stand-in for Minecraft's ChatFormatting, which no registry here serves.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, GOLD, AQUA, WHITE
}
