// Stand-in for Minecraft's SoundSource, which no registry here serves.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
