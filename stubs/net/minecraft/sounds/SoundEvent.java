// Stand-in for Minecraft's SoundEvent, which no registry here serves.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
