// Stand-in for Minecraft's EntityTypes, which no registry here serves.
package net.minecraft.world.entity;

public final class EntityTypes {
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = new EntityType<>("block_display");

    private EntityTypes() {
    }
}
