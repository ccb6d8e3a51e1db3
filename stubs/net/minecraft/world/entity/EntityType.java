// Stand-in for Minecraft's EntityType, which no registry here serves.
package net.minecraft.world.entity;

public record EntityType<T extends Entity>(String name) {
}
