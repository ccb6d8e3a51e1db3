// Stand-in for Minecraft's SoundEvents, which no registry here serves.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Each sound is a bare record that is never registered, unlike Minecraft, which enters every sound
 * event in the sound registry.
 */
public final class SoundEvents {
    public static final SoundEvent AXE_STRIP = new SoundEvent(Identifier.parse("item.axe.strip"));
    public static final SoundEvent WOOD_BREAK = new SoundEvent(Identifier.parse("block.wood.break"));
    public static final SoundEvent HONEYCOMB_WAX_ON = new SoundEvent(Identifier.parse("item.honeycomb.wax_on"));

    private SoundEvents() {
    }
}
